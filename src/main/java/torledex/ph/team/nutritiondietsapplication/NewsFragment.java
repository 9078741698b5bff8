/*
 * Inflates the home layout and holds no logic. MainActivity shows it after back from sign-in and
 * after sign-out.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The home screen: a page of text held in the resources.
 */
public class NewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }
}
