/*
 * Adds nothing to SectionsPagerAdapter and uses its fragment list and titles as they are.
 */
package torledex.ph.team.nutritiondietsapplication;

import androidx.fragment.app.FragmentManager;

/**
 * The day tabs of DietDetailActivity; it pages exactly as SectionsPagerAdapter does.
 */
public class DietsViewPagerAdapter extends SectionsPagerAdapter {

    public DietsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
