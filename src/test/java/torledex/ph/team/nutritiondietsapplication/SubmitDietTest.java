/*
 * Submits the diet form that the drawer opens, then reads the in-memory database under diets() to
 * see what was stored. fillForm sets every field, so each test blanks only the fields it wants to
 * fail. Day pages are filled by position, so their meal texts encode it: the lunch on the page at
 * index 6 is "L6". Signed in, a complete form stores one diet with confirmed 0, which shows in its
 * category list once confirmed is set to 1; a blank required field, or no sign-in, stores nothing.
 */
package torledex.ph.team.nutritiondietsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import torledex.ph.team.nutritiondietsapplication.model.WeeklyMeal;

public class SubmitDietTest extends AppTestBase {

    /**
     * Ordered to match the letters of "BLDS" in fillForm: index 0 is breakfast, 1 lunch, 2 dinner
     * and 3 snack.
     */
    private static final int[] MEALS = {R.id.breakfast_field, R.id.lunch_field, R.id.dinner_field, R.id.snack_field};

    /** Opens the form from the drawer and fills it in; day d's meals are "B{d}", "L{d}", "D{d}", "S{d}". */
    private static DialogFragment fillForm(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.submit_diet_id, 0);
        idle();
        // The tag must match the one the activity shows the form with.
        DialogFragment form = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SubmitDietDialogFragment");
        View view = form.getView();
        ((Spinner) view.findViewById(R.id.type_spinner)).setSelection(4);
        ((RadioButton) view.findViewById(R.id.radioButton_yes)).setChecked(true);
        ((EditText) view.findViewById(R.id.nameOfDiet_field)).setText("Low salt");
        ((EditText) view.findViewById(R.id.description_field)).setText("Less salt every day");
        List<Fragment> days = form.getChildFragmentManager().getFragments();
        // The form must already hold all seven day pages as child fragments when it is filled.
        assertEquals(7, days.size());
        for (Fragment day : days) {
            // indexOf gives each page its position, 0 to 6, which becomes the text's suffix; the
            // first test finds suffix 6 in getSunday().
            int d = days.indexOf(day);
            for (int m = 0; m < 4; m++) {
                ((EditText) day.getView().findViewById(MEALS[m])).setText("BLDS".charAt(m) + "" + d);
            }
        }
        return form;
    }

    private static List<DataSnapshot> storedDiets() {
        List<DataSnapshot> stored = new ArrayList<>();
        // With nothing stored the node holds no map, so getChildren yields nothing and the list is
        // empty.
        read(diets()).getChildren().forEach(stored::add);
        return stored;
    }

    @Test
    public void aFilledFormStoresTheDietWhichListsOnceConfirmed() {
        signIn("hana@diet.org");
        MainActivity main = startMain();
        fillForm(main).getView().findViewById(R.id.submit_btn).performClick();
        idle();

        List<DataSnapshot> stored = storedDiets();
        assertEquals(1, stored.size());
        WeeklyMeal diet = stored.get(0).getValue(WeeklyMeal.class);
        // Spinner position 4 is stored as type ID 5, the type the medical drawer entry opens,
        // which is why the confirmed diet is looked for there.
        assertEquals(5, diet.getTypeID().intValue());
        assertEquals(0, diet.getConfirmed().intValue());
        assertEquals("Low salt", diet.getName());
        // fillForm never fills the email field; with "yes" checked, that blank is accepted and
        // stored as an empty string.
        assertEquals("", diet.getEmail());
        assertEquals("L6", diet.getSunday().get("lunchField"));
        // The signed-in email is kept under "user" with its dot turned into a comma, and it is
        // read from the raw map.
        assertEquals("hana@diet,org", stored.get(0).getValue(java.util.Map.class).get("user"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("approved"));

        // Writing confirmed 1 straight into the database acts as the approval that the toast
        // mentions.
        diets().child(stored.get(0).getKey() + "/confirmed").setValue(1);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.medical_id, 0);
        idle();
        RecyclerView list = shown(main).getView().findViewById(R.id.recycler_view);
        assertEquals("Low salt", ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void anEmptyRequiredFieldIsMarkedAndNothingIsStored() {
        signIn("hana@diet.org");
        DialogFragment form = fillForm(startMain());
        EditText description = form.getView().findViewById(R.id.description_field);
        description.setText("");
        // The third day page's snack is blanked to show that day meals are validated, not just the
        // form's own fields.
        EditText wednesdaySnack = form.getChildFragmentManager().getFragments().get(2).getView().findViewById(R.id.snack_field);
        wednesdaySnack.setText("");
        EditText name = form.getView().findViewById(R.id.nameOfDiet_field);
        EditText email = form.getView().findViewById(R.id.email_field);
        ((RadioButton) form.getView().findViewById(R.id.radioButton_no)).setChecked(true);

        form.getView().findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals("Required.", description.getError().toString());
        assertEquals("Required.", wednesdaySnack.getError().toString());
        // Checking "no" makes the email required, and fillForm left it blank, so it is flagged.
        assertEquals("Required.", email.getError().toString());
        // With "no" checked, the name field is disabled and skipped by validation, so it has no
        // error although it is filled.
        assertFalse(name.isEnabled());
        assertNull(name.getError());
        assertTrue(storedDiets().isEmpty());
    }

    @Test
    public void signedOutNothingIsStored() {
        fillForm(startMain()).getView().findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals("Login and then submit", ShadowToast.getTextOfLatestToast());
        assertTrue(storedDiets().isEmpty());
    }
}
