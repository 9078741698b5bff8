/*
 * Exercises the diet lists against a seeded database. Each test stores diets with addDiet, opens a
 * category from the drawer, and reads the cards that the RecyclerView has laid out. Beyond
 * listing, filtering and sorting, it covers the offline and empty states, the week view behind a
 * card, the favorite pin, the rating dialog and the signed-in lists. An encoded email appears as
 * the key under favorites and ratings: the address with its dot written as a comma.
 */
package torledex.ph.team.nutritiondietsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// Tall enough for every card of a list to be laid out.
@Config(qualifiers = "h1500dp")
public class DietsTest extends AppTestBase {

    /** Opens a category through the drawer, as a user does. */
    private static MainActivity openCategory(int drawerItem) {
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(drawerItem, 0);
        // The drawer action replaces the shown fragment, and the list loads through Firebase
        // callbacks; idle lets both finish.
        idle();
        return main;
    }

    private static List<View> cards(Fragment list) {
        // Only the RecyclerView's children are read, and those are just the laid-out cards; hence
        // the tall screen in the Config qualifier.
        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            cards.add(recycler.getChildAt(i));
        }
        return cards;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> names(Fragment list) {
        List<String> names = new ArrayList<>();
        for (View card : cards(list)) {
            names.add(text(card, R.id.name_text));
        }
        return names;
    }

    private static Object stored(String path) {
        // getValue(Object.class) gives the value as stored, or null when nothing is at path.
        return read(diets().child(path)).getValue(Object.class);
    }

    @Test
    public void aCategoryListsItsConfirmedDietsByRateOrDate() {
        // Type 6 is the athlete category opened below. The waiting diet and the type 2 diet must
        // not appear.
        addDiet(6, "Old", 1, "u", "3", "3");
        addDiet(6, "Best", 1, "u", "5", "4", "4");
        addDiet(6, "Waiting", 0, "u", "5");
        addDiet(2, "Other type", 1, "u", "5");
        addDiet(6, "New", 1, "u");
        MainActivity main = openCategory(R.id.athlete_id);
        Fragment list = shown(main);

        // The default order is by average rate: Best (5+4+4)/3 = 4.33, then Old at 3.00, then New,
        // which has no ratings, last.
        assertEquals(List.of("Best", "Old", "New"), names(list));
        ((Spinner) list.getView().findViewById(R.id.sort_spinner)).setSelection(1);
        // Spinner choice 1 sorts by date. With every date equal, the test expects the newest
        // stored diet first: New, Best, Old.
        idle();
        assertEquals(List.of("New", "Best", "Old"), names(list));

        View best = cards(list).get(1);
        // Card 1 is Best after the date sort, and its average is shown to two decimals.
        assertEquals("(4.33)", text(best, R.id.overallRate_text));
        assertEquals(4.33f, ((RatingBar) best.findViewById(R.id.ratingBar)).getRating(), 0.5f);
        // The category icon follows the diet's type, here athlete48dp for type 6.
        assertEquals(R.drawable.athlete48dp, shadowOf(((ImageView) best.findViewById(R.id.cat_img)).getDrawable()).getCreatedFromResId());
        assertEquals("Best plan", text(best, R.id.description_text));
        assertEquals("01/02/2026", text(best, R.id.date_text));
        // A diet with no ratings shows (0), not (0.00).
        assertEquals("(0)", text(cards(list).get(0), R.id.overallRate_text));
    }

    @Test
    public void aCardWithoutANameShowsTheEmailAndAnEmptyCategorySaysSo() {
        // Type 1 is listed under vegetarian, and the empty name makes the card show the contact
        // email.
        addDiet(1, "", 1, "u");
        MainActivity main = openCategory(R.id.vegetarian_id);
        assertEquals(List.of("cook@diet.org"), names(shown(main)));

        main = openCategory(R.id.medical_id);
        // No diet of the medical type is stored, so the empty text shows and the list view is
        // gone.
        assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.empty_text_view).getVisibility());
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.filled_view).getVisibility());
    }

    @Test
    public void offlineShowsTheOfflineView() {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline before the list is opened.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Fragment list = shown(openCategory(R.id.crash_id));
        // Offline shows empty_view, a different view from the empty-category text.
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.getView().findViewById(R.id.filled_view).getVisibility());
    }

    @Test
    public void tappingACardOpensItsWeekWithEachMealInPlace() {
        addDiet(3, "Week", 1, "u");
        MainActivity main = openCategory(R.id.crash_id);
        // The click target is the card's form view, which starts DietDetailActivity for that diet.
        cards(shown(main)).get(0).findViewById(R.id.form).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<DietDetailActivity> week = Robolectric.buildActivity(DietDetailActivity.class, intent).setup();
        idle();

        ViewPager pager = week.get().findViewById(R.id.viewPager);
        // The pager opens on today. Calendar counts Sunday as 1, so Monday (2) gives (2+5)%7 = 0
        // and Sunday gives (1+5)%7 = 6.
        assertEquals((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7, pager.getCurrentItem());
        assertEquals("MO", pager.getAdapter().getPageTitle(0));
        assertEachDayShowsItsMeals(week.get());

        // Turning the screen builds every day again from the fragments that the system restores.
        week.recreate();
        idle();
        assertEachDayShowsItsMeals(week.get());
    }

    private static void assertEachDayShowsItsMeals(DietDetailActivity week) {
        for (int d = 0; d < 7; d++) {
            // FragmentPagerAdapter tags page d as android:switcher:{pager id}:{d}, which finds
            // each day's fragment even when it is off screen.
            View day = week.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + d).getView();
            // Each of day d's four meals must land in its own field, which fails if the day's
            // entries are named in the wrong order.
            assertEquals("B" + d, text(day, R.id.breakfast_txt));
            assertEquals("L" + d, text(day, R.id.lunch_txt));
            assertEquals("D" + d, text(day, R.id.dinner_txt));
            assertEquals("S" + d, text(day, R.id.snack_txt));
        }
    }

    @Test
    public void aCardFollowsOnlyTheDietItShowsAfterTheListIsSortedAgain() {
        // Old rates 5 and New rates 3, so the default rate order puts Old first; sorting by date
        // then swaps the two cards.
        String old = addDiet(2, "Old", 1, "u", "5");
        addDiet(2, "New", 1, "u", "3");
        signIn("hal@diet.org");
        Fragment list = shown(openCategory(R.id.weight_control_id));
        ((Spinner) list.getView().findViewById(R.id.sort_spinner)).setSelection(1);
        idle();
        assertEquals(List.of("New", "Old"), names(list));

        // Each card was bound to the other diet before the sort.
        diets().child(old + "/ratings/rater1").setValue("2");
        // The favorite key is the encoded email of the user signed in above.
        diets().child(old + "/favorites/hal@diet,org").setValue(1);
        idle();
        View newCard = cards(list).get(0);
        View oldCard = cards(list).get(1);
        // New keeps its single rating of 3 and shows no pin.
        assertEquals("(3.00)", text(newCard, R.id.overallRate_text));
        assertEquals(R.drawable.grey_pin, shadowOf(((ImageButton) newCard.findViewById(R.id.favorite_btn)).getDrawable()).getCreatedFromResId());
        // Old now averages (5+2)/2 = 3.50 and is pinned; both updates land on the card that shows
        // it after the sort.
        assertEquals("(3.50)", text(oldCard, R.id.overallRate_text));
        assertEquals(R.drawable.orange_pin, shadowOf(((ImageButton) oldCard.findViewById(R.id.favorite_btn)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void thePinStoresOneThenZeroAndItsIconFollows() {
        String id = addDiet(5, "Pinned", 1, "u");
        signIn("eve@diet.org");
        MainActivity main = openCategory(R.id.medical_id);
        ImageButton pin = cards(shown(main)).get(0).findViewById(R.id.favorite_btn);

        // A click with no favorite stored writes 1 for the signed-in user and turns the icon
        // orange.
        pin.performClick();
        idle();
        assertEquals(1, stored(id + "/favorites/eve@diet,org"));
        assertEquals(R.drawable.orange_pin, shadowOf(pin.getDrawable()).getCreatedFromResId());

        // The second click writes 0 rather than removing the entry, and the icon turns grey again.
        pin.performClick();
        idle();
        assertEquals(0, stored(id + "/favorites/eve@diet,org"));
        assertEquals(R.drawable.grey_pin, shadowOf(pin.getDrawable()).getCreatedFromResId());
    }

    private static DialogFragment openRating(MainActivity main) {
        // The rating dialog opens from the card's btn_addToFavorites view.
        cards(shown(main)).get(0).findViewById(R.id.btn_addToFavorites).performClick();
        idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SubmitRateDialogFragment");
    }

    @Test
    public void ratingStoresTheUsersStarsAndShowsTheirWords() {
        String id = addDiet(4, "Rated", 1, "u", "2");
        signIn("finn@diet.org");
        MainActivity main = openCategory(R.id.detox_id);
        DialogFragment dialog = openRating(main);
        RatingBar bar = dialog.getView().findViewById(R.id.ratingBar);
        // Signed in, the bar accepts input.
        assertFalse(bar.isIndicator());

        bar.setRating(4);
        idle();
        // The user's rating is stored as the string 4.0 under their encoded email.
        assertEquals("4.0", stored(id + "/ratings/finn@diet,org"));
        assertEquals("I like it", text(dialog.getView(), R.id.rate_txt));
        // The card now averages the earlier 2 and the new 4: (2+4)/2 = 3.00.
        assertEquals("(3.00)", text(cards(shown(main)).get(0), R.id.overallRate_text));

        dialog.dismiss();
        idle();
        // A closed dialog stops following the stored rating; the next one shows it.
        diets().child(id + "/ratings/finn@diet,org").setValue("2.0");
        idle();
        assertEquals(4f, bar.getRating(), 0f);
        assertEquals(2f, ((RatingBar) openRating(main).getView().findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void signedOutTheRatingIsReadOnlyWithALoginLink() {
        String id = addDiet(4, "Rated", 1, "u");
        MainActivity main = openCategory(R.id.detox_id);
        DialogFragment dialog = openRating(main);
        RatingBar bar = dialog.getView().findViewById(R.id.ratingBar);
        // Signed out, the bar is an indicator. A rating set from code still changes the bar, yet
        // nothing is stored under ratings.
        assertTrue(bar.isIndicator());
        bar.setRating(5);
        idle();
        assertNull(stored(id + "/ratings"));

        // The text under the bar links to AuthorisationActivity.
        dialog.getView().findViewById(R.id.rate_txt).performClick();
        assertEquals(AuthorisationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favoritesAndPublishedDietsListTheUsersConfirmedDiets() {
        String liked = addDiet(1, "Liked", 1, "u");
        String likedWaiting = addDiet(1, "Liked but waiting", 0, "u");
        // user holds the encoded email, so this diet and the waiting one belong to the user signed
        // in below.
        addDiet(2, "Mine", 1, "gus@diet,org");
        addDiet(2, "Mine but waiting", 0, "gus@diet,org");
        addDiet(2, "Someone else's", 1, "u");
        // Both type 1 diets are favorited, but only the confirmed one may be listed.
        diets().child(liked + "/favorites/gus@diet,org").setValue(1);
        diets().child(likedWaiting + "/favorites/gus@diet,org").setValue(1);
        signIn("gus@diet.org");
        MainActivity main = startMain();

        shadowOf(main).clickMenuItem(R.id.action_favorites);
        idle();
        assertEquals(List.of("Liked"), names(shown(main)));

        // The extra alone, as ProfileFragment sends it, opens the published list.
        Intent published = new Intent().putExtra("OPEN_FRAGMENT_MYPUBLISHEDDIETS", true);
        assertEquals(List.of("Mine"), names(shown(startMain(published))));
    }

    @Test
    public void signedOutFavoritesAndPublishedDietsOfferALogin() {
        // Signed out, both lists show a prompt in empty_text_view that opens AuthorisationActivity
        // when clicked.
        MainActivity main = startMain(new Intent().putExtra("OPEN_FRAGMENT_FAVORITES", true));
        TextView login = shown(main).getView().findViewById(R.id.empty_text_view);
        assertEquals("Login to view your favorite diets", login.getText().toString());
        login.performClick();
        assertEquals(AuthorisationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main = startMain(new Intent().putExtra("OPEN_FRAGMENT_MYPUBLISHEDDIETS", true));
        // Refresh must leave the published list on screen with its own prompt, not switch to the
        // favorites list.
        main.findViewById(R.id.refresh).performClick();
        idle();
        assertTrue(shown(main) instanceof MyPublishedDietsFragment);
        assertEquals("Login to view your published diets", text(shown(main).getView(), R.id.empty_text_view));
    }
}
