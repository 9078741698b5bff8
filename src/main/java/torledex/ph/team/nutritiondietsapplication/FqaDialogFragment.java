/*
 * Builds a one-button alert titled FAQ, whose message is the faq_text string resource; OK only
 * dismisses it.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Frequently asked questions on using the app.
 */
public class FqaDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("FAQ")
                .setMessage(R.string.faq_text)
                .setPositiveButton("OK", null)
                .create();
    }
}
