/*
 * Gives the tests one shared start: before each test it signs out and wipes the database. Its
 * helpers start MainActivity, run the main looper, read what is stored, and store diets in the
 * shape the app writes. Most helpers end with idle, because Firebase callbacks and fragment work
 * are posted to the main looper and stay unseen until it runs.
 */
package torledex.ph.team.nutritiondietsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torledex.ph.team.nutritiondietsapplication.model.DailyMeal;
import torledex.ph.team.nutritiondietsapplication.model.DietPost;

/**
 * Starts the app as the README does, on an empty database with nobody signed in: the stand-ins
 * keep their state for the whole test run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Every account the tests create shares this password.
     */
    static final String PASSWORD = "secret1";

    @Before
    public void resetStandIns() {
        FirebaseAuth.getInstance().signOut();
        // Setting null at the root removes the whole tree, diets included.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static MainActivity startMain() {
        // ACTION_MAIN with no extras is a plain launch, which shows the home screen.
        return startMain(new Intent(Intent.ACTION_MAIN));
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Signs the account in, registering it first when it is new. */
    static void signIn(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The outcome is read right after the call, without waiting on the task; a failed sign-in
        // is taken to mean the account does not exist yet.
        if (!auth.signInWithEmailAndPassword(email, PASSWORD).isSuccessful()) {
            auth.createUserWithEmailAndPassword(email, PASSWORD);
        }
    }

    static DatabaseReference diets() {
        return FirebaseDatabase.getInstance().getReference().child("diets");
    }

    /** What the database holds at reference, read as the app reads it. */
    static DataSnapshot read(DatabaseReference reference) {
        // A one-element array lets the anonymous listener hand the snapshot out. It stays null if
        // the listener has not run by the time idle returns.
        DataSnapshot[] read = new DataSnapshot[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return read[0];
    }

    /** Stores a diet as SubmitDietDialogFragment does, with day d's meals named "B{d}", "L{d}", "D{d}", "S{d}". */
    static String addDiet(int type, String name, int confirmed, String user, String... ratings) {
        // push adds a child under a generated key, which addDiet returns so tests can reach the
        // diet's ratings and favorites.
        DatabaseReference diet = diets().push();
        diet.setValue(new DietPost(type, name, "cook@diet.org", name + " plan", "01/02/2026", confirmed, user));
        String[] days = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
        // Day d runs from 0 for monday to 6 for sunday, matching the pager position that DietsTest
        // expects to show B{d}.
        for (int d = 0; d < 7; d++) {
            diet.child(days[d]).setValue(new DailyMeal("B" + d, "L" + d, "D" + d, "S" + d));
        }
        for (int i = 0; i < ratings.length; i++) {
            // Ratings are stored as strings under rater0, rater1 and so on; DietsTest's averages
            // are built from them.
            diet.child("ratings/rater" + i).setValue(ratings[i]);
        }
        return diet.getKey();
    }
}
