/*
 * Inflates the single-day layout and looks up its four text fields for the breakfast, lunch,
 * dinner and snack entries.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

public class GenericDayFragment extends Fragment {

    /**
     * All four are reassigned on each onCreateView from the newly inflated view, so they refer to
     * the current view only.
     */
    private EditText breakfastEditText;
    private EditText lunchEditText;
    private EditText dinnerEditText;
    private EditText snackEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_generic_day, container, false);
        breakfastEditText = rootView.findViewById(R.id.breakfast_field);
        lunchEditText = rootView.findViewById(R.id.lunch_field);
        dinnerEditText = rootView.findViewById(R.id.dinner_field);
        snackEditText = rootView.findViewById(R.id.snack_field);

        return rootView;
    }
}
