/*
 * Drives MainActivity under Robolectric through its toolbar, diet-category chooser, navigation
 * drawer and back button. After each step it checks which fragment shown() reports and which
 * toolbar icon is orange. Every action is followed by idle() before anything is asserted. tinted()
 * fails by itself when two icons are orange, so each call also checks that one item alone is
 * highlighted. Started activities are read back from Robolectric's shadow, whose
 * getNextStartedActivity takes the oldest intent not yet read.
 */
package torledex.ph.team.nutritiondietsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    /**
     * The items that tinted() inspects; an item missing from this list is never checked for
     * orange.
     */
    private static int[] TOOLBAR_ITEMS = {R.id.action_home, R.id.action_profile, R.id.action_diets, R.id.action_favorites, R.id.action_info};

    /** The one toolbar item whose icon is tinted orange. */
    private static int tinted(MainActivity activity) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        int orange = activity.getResources().getColor(R.color.orange);
        int found = 0;
        for (int id : TOOLBAR_ITEMS) {
            // Each listed icon must carry a PorterDuffColorFilter: with no filter, getColor throws
            // a NullPointerException, and with another filter type the cast throws a
            // ClassCastException.
            PorterDuffColorFilter filter = (PorterDuffColorFilter) menu.findItem(id).getIcon().getColorFilter();
            // found stays 0 until a match, so a second orange icon fails the assert; with no
            // orange icon the result is 0, which equals no item id.
            if (filter.getColor() == orange) {
                assertEquals("only one icon is orange", 0, found);
                found = id;
            }
        }
        return found;
    }

    /**
     * Runs the item's action directly, without opening the drawer, so the drawer's own open or
     * closed state is not exercised; flag 0 asks for no special handling.
     */
    private static void tapDrawer(MainActivity activity, int id) {
        NavigationView navView = activity.findViewById(R.id.navigation_view);
        navView.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void startShowsHomeAndTheSignedOutDrawer() {
        MainActivity activity = startMain();

        assertTrue(shown(activity) instanceof NewsFragment);
        assertEquals(R.id.action_home, tinted(activity));
        assertNotNull(activity.findViewById(R.id.adView));
        TextView header = activity.findViewById(R.id.nav_header_email);
        assertEquals("Login", header.getText().toString());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        assertNotNull(drawer.findItem(R.id.profile_id));
        assertNull(drawer.findItem(R.id.sign_out_id));

        // Signed out, tapping the header starts sign-in; nothing was started earlier in this test,
        // so the first queued intent is the one to check.
        header.performClick();
        assertEquals(AuthorisationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolbarIconsOpenTheirScreensAndOnlyTheCurrentOneIsTinted() {
        MainActivity activity = startMain();

        // clickMenuItem goes through the activity's options-menu callback with this id rather than
        // through a toolbar view.
        shadowOf(activity).clickMenuItem(R.id.action_info);
        idle();
        assertTrue(shown(activity) instanceof FactsFragment);
        assertEquals(R.id.action_info, tinted(activity));

        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        idle();
        assertTrue(shown(activity) instanceof FavoritesFragment);
        assertEquals(R.id.action_favorites, tinted(activity));

        // Signed out, profile asks for a sign-in and stays the tinted one.
        shadowOf(activity).clickMenuItem(R.id.action_profile);
        idle();
        // The profile tap is the only start in this test, so its intent is the next one read.
        assertEquals(AuthorisationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.action_profile, tinted(activity));

        shadowOf(activity).clickMenuItem(R.id.action_home);
        idle();
        assertTrue(shown(activity) instanceof NewsFragment);
        assertEquals(R.id.action_home, tinted(activity));
    }

    @Test
    public void theCategoryChooserOpensACategoryAndCancellingReturnsHome() {
        MainActivity activity = startMain();

        // Pairs of a chooser button and the "type" argument the opened fragment must carry; for
        // example, btn_Detox gives type 4, and the drawer test below expects the same numbers.
        int[][] categories = {{R.id.btn_Vegetarian, 1}, {R.id.btn_WeightControl, 2}, {R.id.btn_Crash, 3},
                {R.id.btn_Detox, 4}, {R.id.btn_Medical, 5}, {R.id.btn_Athlete, 6}};
        for (int[] category : categories) {
            // The chooser is reopened every round because a pick dismisses it, which the isShowing
            // check confirms.
            shadowOf(activity).clickMenuItem(R.id.action_diets);
            idle();
            AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
            chooser.findViewById(category[0]).performClick();
            idle();
            assertFalse(chooser.isShowing());
            assertEquals(category[1], shown(activity).getArguments().getInt("type"));
        }
        assertEquals(R.id.action_diets, tinted(activity));

        shadowOf(activity).clickMenuItem(R.id.action_diets);
        idle();
        // Cancelling instead of picking opens no diets screen, so the activity returns to news and
        // moves the tint back to home.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(shown(activity) instanceof NewsFragment);
        assertEquals(R.id.action_home, tinted(activity));
    }

    @Test
    public void drawerCategoriesOpenTheirDiets() {
        MainActivity activity = startMain();
        int[][] categories = {{R.id.vegetarian_id, 1}, {R.id.weight_control_id, 2}, {R.id.crash_id, 3},
                {R.id.detox_id, 4}, {R.id.medical_id, 5}, {R.id.athlete_id, 6}};
        for (int[] category : categories) {
            tapDrawer(activity, category[0]);
            assertTrue(shown(activity) instanceof DietsFragment);
            assertEquals(category[1], shown(activity).getArguments().getInt("type"));
        }
        assertEquals(R.id.action_diets, tinted(activity));
    }

    @Test
    public void backClosesTheDrawerThenGoesHome() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.activity_main);
        shadowOf(activity).clickMenuItem(R.id.action_info);
        idle();
        // false skips the animation, so the drawer counts as open at once.
        drawer.openDrawer(Gravity.LEFT, false);

        // With the drawer open, back only closes it and the facts screen stays.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof FactsFragment);
        // The drawer slides shut by animation frames, which Robolectric does not draw.
        drawer.closeDrawer(Gravity.LEFT, false);

        // With the drawer shut on a screen other than home, back goes to news instead of finishing
        // the activity.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof NewsFragment);
        assertEquals(R.id.action_home, tinted(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutFaqAndShareOpenFromTheDrawer() {
        MainActivity activity = startMain();

        tapDrawer(activity, R.id.about_id);
        // The tags must match, spelling included, the ones the activity shows each dialog with.
        DialogFragment about = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AboutDialogFragment");
        TextView aboutText = about.getDialog().findViewById(android.R.id.message);
        assertTrue(aboutText.getText().toString().contains(BuildConfig.VERSION_NAME));
        about.dismiss();

        tapDrawer(activity, R.id.faq_id);
        DialogFragment faq = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FqaDialogFragment");
        assertTrue(faq.getDialog().isShowing());

        tapDrawer(activity, R.id.share_id);
        // Share starts a chooser; the ACTION_SEND intent it wraps is read from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }
}
