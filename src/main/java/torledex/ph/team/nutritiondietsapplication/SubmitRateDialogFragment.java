package torledex.ph.team.nutritiondietsapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows and stores the signed-in user's rating for one diet at "diets/{id}/ratings/{encoded
 * email}", saved as a string.
 */
public class SubmitRateDialogFragment extends DialogFragment{
    private DatabaseReference databaseReference;
    private DatabaseReference ratingReference;
    private ValueEventListener ratingListener;
    private RatingBar ratingBar;
    private TextView rateText;
    private ImageButton exit_btn;
    private Activity mActivity;
    private String[] rates = {"I hate it", "I don't like it", "It's okay", "I like it", "I love it"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit_rate_dialog, container);

        //grab from the arguments the KEY of the diet in the DB
        String id = getArguments().getString("id");

        ratingBar = view.findViewById(R.id.ratingBar);
        rateText = view.findViewById(R.id.rate_txt);
        exit_btn = view.findViewById(R.id.btnClose);

        mActivity = getActivity();

        databaseReference = FirebaseDatabase.getInstance().getReference();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        //check whether there is a real user logged in or not
        if(user != null){
            rateText.setClickable(false);
            ratingBar.setIsIndicator(false);

            databaseReference = FirebaseDatabase.getInstance().getReference().child("diets/" + id + "/ratings" + "/" + encodeString(user.getEmail()));
            // This listener stays attached while the view lasts, so the bar follows later changes
            // to the stored rating, including this user's own writes.
            ratingReference = databaseReference;
            ratingListener = databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot ratingSnapshot) {

                    // Read as a String because ratings are written with Float.toString. For
                    // example, "4.0" parses back to 4.0.
                    String rating = ratingSnapshot.getValue(String.class);

                    if (rating == null) {
                        //user is logged in but has not rated yet
                        ratingBar.setRating(0);

                    } else {
                        //if the user is logged in and has rated before, the previous rating will be displayed
                        ratingBar.setRating(Float.parseFloat(rating));
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Toast.makeText(getContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }else{
            // Signed-out users see an empty bar that is read-only (set below), and the text
            // becomes a link to sign in.
            ratingBar.setRating(0);
            rateText.setText("Login to rate this diet");
            rateText.setClickable(true);

            //in case anonymous user clicks on the rateText, he will be redirected to the authorisation
            rateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent intent = new Intent(getContext(), AuthorisationActivity.class);
                    startActivity(intent);
                }
            });

            //anonymous users can't change the rating
            ratingBar.setIsIndicator(true);
        }



        // Attached after the signed-out setRating(0) above, so that call does not reach this
        // listener.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Checked again here because the user can sign out while the dialog is open.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null){

                    databaseReference = FirebaseDatabase.getInstance().getReference().child("diets").child(id)
                            .child("ratings").child(encodeString(user.getEmail()));
                    // Stored as text, for example 4.0 becomes "4.0", matching the String read in
                    // onDataChange.
                    databaseReference.setValue(Float.toString(rating));

                    //keep the user's rating synced offline
                    databaseReference.keepSynced(true);

                    //set the rate text acording to the value of the rating bar
                    if(rating == 1)     rateText.setText(rates[0]);
                    else if(rating == 2)     rateText.setText(rates[1]);
                    else if(rating == 3)     rateText.setText(rates[2]);
                    else if(rating == 4)     rateText.setText(rates[3]);
                    else if(rating == 5)     rateText.setText(rates[4]);
                    else    rateText.setText(" ");
                }

            }
        });

        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        if (ratingListener != null) {
            ratingReference.removeEventListener(ratingListener);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //request to the dialog to disable the title, now you are able to customize your layout
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        // Full display width minus 20 px, and half the display height.
        getDialog().getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels - 20, Resources.getSystem().getDisplayMetrics().heightPixels / 2);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        super.onResume();
    }

    //Method to change the '.' to ',' so the string can be used as a Firebase key
    public static String encodeString(String string){
        // Must encode exactly like SubmitDietDialogFragment.encodeString. Ratings already saved
        // under one encoding are not found under another.
        return string.replace(".", ",");
    }
}
