/*
 * Inflates a fixed layout and holds no state or logic of its own.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Nutrition facts, opened by the toolbar's info icon: a page of text held in the resources.
 */
public class FactsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_facts, container, false);
    }
}
