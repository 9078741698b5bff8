package torledex.ph.team.nutritiondietsapplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import torledex.ph.team.nutritiondietsapplication.model.WeeklyMeal;

/**
 * Shows the four meals of one day from the WeeklyMeal passed under "diet_object".
 */
public class DietDayFragment extends Fragment {

    private LinkedHashMap<String, String> meals = new LinkedHashMap<>();
    private TextView breakfastTextView,lunchTextView,dinnerTextView,snackTextView;
    private String[] meal_names = {"dayLunch", "dayBreakfast", "daySnack", "dayDinner"};
    private WeeklyMeal diet;
    private Iterator it;
    /**
     * Must be 1..7 (Monday..Sunday) before the view is created. Any other value leaves the
     * iterator null. The arguments' "type" sets it too, so that a restored fragment keeps its day.
     */
    private Integer type = 0;

    public void setType(Integer type){
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_diet_day, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            diet = bundle.getParcelable("diet_object");
            type = bundle.getInt("type", type);
        }

        breakfastTextView = view.findViewById(R.id.breakfast_txt);
        lunchTextView = view.findViewById(R.id.lunch_txt);
        dinnerTextView = view.findViewById(R.id.dinner_txt);
        snackTextView = view.findViewById(R.id.snack_txt);
        int index = 0;

        switch (this.type) {
            case 1 : it = diet.getMonday().entrySet().iterator();
                break;
            case 2 : it = diet.getTuesday().entrySet().iterator();
                break;
            case 3 : it = diet.getWednesday().entrySet().iterator();
                break;
            case 4 : it = diet.getThursday().entrySet().iterator();
                break;
            case 5 : it = diet.getFriday().entrySet().iterator();
                break;
            case 6 : it = diet.getSaturday().entrySet().iterator();
                break;
            case 7 : it = diet.getSunday().entrySet().iterator();
                break;
        }

        // Entries are named by their position in meal_names, not by their keys, so the map's
        // iteration order decides which text view gets which meal. More than four entries overrun
        // the array. The day's map is left whole, so the view can be built again from it.
        while(it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            meals.put(meal_names[index],pair.getValue().toString());
            index++;
        }
        // Breakfast and lunch must both be present, or toString throws.
        breakfastTextView.setText(meals.get(meal_names[1]).toString());
        lunchTextView.setText(meals.get(meal_names[0]).toString());
        dinnerTextView.setText(meals.get("dayDinner"));
        snackTextView.setText(meals.get("daySnack"));

        return view;
    }

}
