/*
 * Reads the current user's email into the profile and wires two buttons. Each button restarts
 * MainActivity with an extra naming the list to open.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;

/**
 * The signed-in user's email, with the ways to their favorite and published diets. MainActivity
 * opens it only while a user is signed in.
 */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        TextView emailTextView = view.findViewById(R.id.profile_email);
        // getCurrentUser is not checked for null, so this view needs a user signed in at the
        // moment it is created.
        emailTextView.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail());

        Button favoritesButton = view.findViewById(R.id.favorites_btn);
        // The two extras differ only in the list they select; MainActivity turns each one into its
        // fragment.
        favoritesButton.setOnClickListener(v -> openInMainActivity("OPEN_FRAGMENT_FAVORITES"));
        Button publishedButton = view.findViewById(R.id.published_btn);
        publishedButton.setOnClickListener(v -> openInMainActivity("OPEN_FRAGMENT_MYPUBLISHEDDIETS"));

        return view;
    }

    // MainActivity reads the extra in onCreate; CLEAR_TOP replaces the running one by a new one.
    private void openInMainActivity(String extra) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra(extra, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Unlike AuthorisationActivity, there is no finish call here: the fragment is inside the
        // MainActivity that CLEAR_TOP ends.
        startActivity(intent);
    }
}
