/*
 * Shows one week of a diet as seven swipeable day pages under tabs, opening on today's day. The
 * WeeklyMeal passed in the intent goes into each DietDayFragment's arguments together with a day
 * number from 1 to 7. The pages are added to the adapter in Monday-to-Sunday order and the tab
 * layout is bound to the pager.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import torledex.ph.team.nutritiondietsapplication.model.WeeklyMeal;

public class DietDetailActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private DietsViewPagerAdapter viewPagerAdapter;
    private DietDayFragment[] fragments = new DietDayFragment[7];
    private String[] tabTitles = {"MO","TU","WE","TH","FR","SA","SU"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_details);

        WeeklyMeal w = getIntent().getParcelableExtra("diet_object");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Keeps up to seven pages on each side alive, so every day fragment stays built while
        // swiping.
        viewPager.setOffscreenPageLimit(7);
        viewPagerAdapter = new DietsViewPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < 7; i++){
            fragments[i] = new DietDayFragment();
            // The day number is both set directly and stored under "type" in the arguments. Index
            // 0 becomes 1 (Monday), matching tab "MO" and page index 0 chosen below.
            fragments[i].setType(i + 1);
            Bundle bundle = new Bundle();
            bundle.putParcelable("diet_object", w);
            bundle.putInt("type", i + 1);
            fragments[i].setArguments(bundle);
            viewPagerAdapter.addFragments(fragments[i],tabTitles[i]);
        }

        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // get current day (English names, to match the cases below)
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
        // English day names map to page indexes 0..6. Formatting with Locale.ENGLISH rather than
        // the default locale lets the cases match on any device.
        switch (day) {
            case "Monday" : viewPager.setCurrentItem(0);
                break;
            case "Tuesday" : viewPager.setCurrentItem(1);
                break;
            case "Wednesday" : viewPager.setCurrentItem(2);
                break;
            case "Thursday" : viewPager.setCurrentItem(3);
                break;
            case "Friday" : viewPager.setCurrentItem(4);
                break;
            case "Saturday" : viewPager.setCurrentItem(5);
                break;
            case "Sunday" : viewPager.setCurrentItem(6);
                break;
        }

    }

}
