/*
 * Checks the body fat calculator dialog opened from the drawer. calculate fills its fields and
 * presses calculate; result reads the shown percentage, or null while the value view is hidden.
 * The expected numbers are the calculator's own output, pinned here for these inputs.
 */
package torledex.ph.team.nutritiondietsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

public class BodyFatTest extends AppTestBase {

    /**
     * The order in which calculate fills values: age, weight, height, neck, waist, hip. Passing
     * fewer values leaves the later fields empty.
     */
    private static final int[] FIELDS = {R.id.age_field, R.id.weight_field, R.id.height_field, R.id.neck_field, R.id.waist_field, R.id.hip_field};

    /** Opens the calculator from the drawer, fills the fields in FIELDS' order and calculates. */
    private static View calculate(int gender, String... values) {
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.measure_fat_id, 0);
        idle();
        View view = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CalculateBodyFatDialogFragment")).getView();
        // A gender of 0 leaves both radio buttons unchecked.
        if (gender != 0) {
            ((RadioButton) view.findViewById(gender)).setChecked(true);
        }
        for (int i = 0; i < values.length; i++) {
            ((TextView) view.findViewById(FIELDS[i])).setText(values[i]);
        }
        view.findViewById(R.id.calculate_btn).performClick();
        return view;
    }

    private static String result(View view) {
        TextView value = view.findViewById(R.id.value_text);
        return value.getVisibility() == View.VISIBLE ? value.getText().toString() : null;
    }

    @Test
    public void aMansResultUsesWaistNeckAndHeight() {
        assertEquals("16.4%", result(calculate(R.id.radioButton_male, "30", "80", "178", "38", "85", "95")));
    }

    @Test
    public void aWomansResultAlsoUsesTheHip() {
        assertEquals("26.9%", result(calculate(R.id.radioButton_female, "30", "60", "165", "33", "75", "95")));
        // Raising only the hip from 95 to 105 moves the result from 26.9% to 31.9%, so the hip
        // enters a woman's figure.
        assertEquals("31.9%", result(calculate(R.id.radioButton_female, "30", "60", "165", "33", "75", "105")));
    }

    @Test
    public void aWaistNoLargerThanTheNeckGivesZero() {
        // Neck 40 and waist 40 give 0.0% rather than an error or a negative value.
        assertEquals("0.0%", result(calculate(R.id.radioButton_male, "30", "80", "178", "40", "40", "95")));
    }

    @Test
    public void anEmptyFieldOrNoGenderGivesNoResult() {
        View view = calculate(R.id.radioButton_male, "30", "80", "178", "38", "85");
        assertNull(result(view));
        assertEquals("Required.", ((TextView) view.findViewById(R.id.hip_field)).getError().toString());

        view = calculate(0, "30", "80", "178", "38", "85", "95");
        assertNull(result(view));
        // With no gender chosen, the Required error is set on the female radio button.
        assertEquals("Required.", ((TextView) view.findViewById(R.id.radioButton_female)).getError().toString());
    }
}
