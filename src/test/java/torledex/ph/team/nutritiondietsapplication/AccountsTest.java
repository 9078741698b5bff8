/*
 * Drives sign-in, registration, back, sign-out and profile navigation through the real screens.
 * Each step clicks a view, runs the main looper, and takes the Intent that Robolectric recorded as
 * the next started activity. That Intent is then fed to a fresh MainActivity to see which fragment
 * it shows. AppTestBase clears auth and the database before each test, so every account is created
 * within its own test.
 */
package torledex.ph.team.nutritiondietsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountsTest extends AppTestBase {

    /** Opens AuthorisationActivity the way the drawer's "Login" header does. */
    private static AuthorisationActivity openSignIn() {
        MainActivity main = startMain();
        main.findViewById(R.id.nav_header_email).performClick();
        // The header click starts AuthorisationActivity; its Intent is replayed into a fully
        // set-up instance.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AuthorisationActivity.class, intent).setup().get();
    }

    private static Intent submit(AuthorisationActivity auth, String email, String password, int button) {
        ((EditText) auth.findViewById(R.id.auth_email_field)).setText(email);
        ((EditText) auth.findViewById(R.id.auth_password_field)).setText(password);
        auth.findViewById(button).performClick();
        // The auth result arrives through the main looper, so idle must run before the started
        // Intent is read. A null result means nothing was started.
        idle();
        return shadowOf(auth).getNextStartedActivity();
    }

    private static String drawerHeader(MainActivity main) {
        return ((TextView) main.findViewById(R.id.nav_header_email)).getText().toString();
    }

    @Test
    public void registeringAndSigningInReachTheProfile() {
        Intent opened = submit(openSignIn(), "ana@diet.org", PASSWORD, R.id.register_btn);
        assertTrue(opened.hasExtra("OPEN_FRAGMENT_PROFILE"));
        // Signing out makes the second submit a true sign-in to the account just registered.
        FirebaseAuth.getInstance().signOut();

        opened = submit(openSignIn(), "ana@diet.org", PASSWORD, R.id.sign_in_btn);
        assertTrue(opened.hasExtra("OPEN_FRAGMENT_PROFILE"));
        MainActivity main = startMain(opened);
        assertTrue(shown(main) instanceof ProfileFragment);
        assertEquals("ana@diet.org", ((TextView) main.findViewById(R.id.profile_email)).getText().toString());
        assertEquals("ana@diet.org", drawerHeader(main));
        // The sign-out item is in the drawer menu only while someone is signed in.
        assertNotNull(((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.sign_out_id));
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldDoesNotSignIn() {
        signIn("ben@diet.org");
        FirebaseAuth.getInstance().signOut();
        AuthorisationActivity auth = openSignIn();

        // With both fields empty, validateForm marks each of them and no request is made.
        assertNull(submit(auth, "", "", R.id.sign_in_btn));
        assertEquals("Required.", ((EditText) auth.findViewById(R.id.auth_email_field)).getError().toString());
        assertEquals("Required.", ((EditText) auth.findViewById(R.id.auth_password_field)).getError().toString());

        assertNull(submit(auth, "ben@diet.org", "wrong", R.id.sign_in_btn));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Registering an account that already exists also fails and leaves nobody signed in.
        assertNull(submit(auth, "ben@diet.org", PASSWORD, R.id.register_btn));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void backFromSignInReturnsHome() {
        AuthorisationActivity auth = openSignIn();
        // Calling onBackPressed directly runs the override, which starts MainActivity instead of
        // only finishing.
        auth.onBackPressed();
        Intent back = shadowOf(auth).getNextStartedActivity();
        assertTrue(back.hasExtra("MAKE_HOME_ORANGE"));
        assertTrue(shown(startMain(back)) instanceof NewsFragment);
    }

    @Test
    public void signingOutRestoresTheSignedOutDrawer() {
        signIn("cleo@diet.org");
        MainActivity main = startMain();
        assertEquals("cleo@diet.org", drawerHeader(main));

        NavigationView navView = main.findViewById(R.id.navigation_view);
        // Performs the drawer item as a tap would. The header, the menu and the shown fragment are
        // then checked on this same activity.
        navView.getMenu().performIdentifierAction(R.id.sign_out_id, 0);
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Login", drawerHeader(main));
        assertNull(navView.getMenu().findItem(R.id.sign_out_id));
        assertTrue(shown(main) instanceof NewsFragment);
    }

    @Test
    public void theProfileOpensFavoritesAndPublishedDiets() {
        signIn("dan@diet.org");
        MainActivity main = startMain();
        // clickMenuItem picks the toolbar's profile action, which shows ProfileFragment in this
        // activity.
        shadowOf(main).clickMenuItem(R.id.action_profile);
        idle();

        main.findViewById(R.id.favorites_btn).performClick();
        Intent favorites = shadowOf(main).getNextStartedActivity();
        // Each button's Intent goes to a new MainActivity, while the original stays usable for the
        // second click.
        assertTrue(shown(startMain(favorites)) instanceof FavoritesFragment);

        main.findViewById(R.id.published_btn).performClick();
        Intent published = shadowOf(main).getNextStartedActivity();
        assertTrue(shown(startMain(published)) instanceof MyPublishedDietsFragment);
    }
}
