/*
 * Presents a near-full-screen dialog where a signed-in user fills in a seven-day diet plan and
 * submits it to Firebase Realtime Database. Seven GenericDayFragment pages sit in a ViewPager,
 * each holding breakfast, lunch, dinner and snack fields. On submit, the class collects those
 * fields from the page views and checks every required field. If all are filled and a user is
 * signed in, it writes a DietPost under a newly pushed key in "diets", then one DailyMeal per day
 * beneath that key. The radio group decides whether the diet name or the publisher email is the
 * required identity field.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import torledex.ph.team.nutritiondietsapplication.model.DailyMeal;
import torledex.ph.team.nutritiondietsapplication.model.DietPost;

public class SubmitDietDialogFragment extends DialogFragment {
    private EditText description, nameOfDiet, emailOfPublisher;
    private TextView textViewName, textViewPromotedBy;
    private ProgressDialog progressDialog;
    private ImageButton btn_exit;
    /**
     * Holds the result of findIDofDiet for the spinner label at submit time: 1 to 6, or -1 for a
     * label the switch does not list.
     */
    private Integer typeOfDiet;
    /**
     * These four arrays are indexed 0 to 6 in the same order as days and dayName. They stay null
     * until getAllEdittextsFromDayFragments fills them on submit.
     */
    private EditText[] breakfastDay = new EditText[7];
    private EditText[] lunchDay = new EditText[7];
    private EditText[] dinnerDay = new EditText[7];
    private EditText[] snackDay = new EditText[7];
    private String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /**
     * Path suffixes appended to "diets/" plus the pushed key, so index 0 writes to
     * "diets/<key>/monday".
     */
    private String[] dayName = {"/monday", "/tuesday", "/wednesday", "/thursday", "/friday", "/saturday", "/sunday"};
    private DailyMeal[] dayObject = new DailyMeal[7];
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference databaseReference;
    /**
     * Keeps the page instances so their views can be reached later; index i matches days[i].
     */
    private GenericDayFragment[] dayFragments = new GenericDayFragment[7];


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog, container);

        description = view.findViewById(R.id.description_field);

        btn_exit = view.findViewById(R.id.btnClose);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The child fragment manager is used because the day pages are nested inside this dialog
        // fragment, not the activity.
        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        //create and add each Day fragment to the Adapter
        for (int i = 0; i < 7; i++) {
            dayFragments[i] = new GenericDayFragment();
            pagerAdapter.addFragments(dayFragments[i], days[i]);
        }

        ViewPager mViewPager = view.findViewById(R.id.pager);
        // With seven pages, a limit of 7 keeps every page in the retained range. Each
        // GenericDayFragment then keeps its view, and the submit handler can reach all 28 meal
        // fields through getView().
        mViewPager.setOffscreenPageLimit(7);
        mViewPager.setAdapter(pagerAdapter);

        TextView textViewType = view.findViewById(R.id.select_textview);
        // Each label is a grey caption followed by an orange asterisk marking the field as
        // required.
        textViewType.setText(Html.fromHtml("<font color=#b1b4ae>" + "Select type of diet:" + "</font> <font color=#f58218>" + " *" + "</font>"));

        textViewName = view.findViewById(R.id.name_of_diet_id);
        textViewName.setText(Html.fromHtml("<font color=#b1b4ae>" + "Name of diet:" + "</font> <font color=#f58218>" + " *" + "</font>"));

        textViewPromotedBy = view.findViewById(R.id.promoted_by_id);
        textViewPromotedBy.setText(Html.fromHtml("<font color=#b1b4ae>" + "Promoted by:" + "</font> <font color=#f58218>" + " *" + "</font>"));

        TextView textViewDesc = view.findViewById(R.id.description_textview);
        textViewDesc.setText(Html.fromHtml("<font color=#b1b4ae>" + "Description:" + "</font> <font color=#f58218>" + " *" + "</font>"));

        TextView textViewKnown = view.findViewById(R.id.is_the_diet_known_id);
        textViewKnown.setText(Html.fromHtml("<font color=#b1b4ae>" + "Is it a known existing diet?" + "</font> <font color=#f58218>" + " *" + "</font>"));

        nameOfDiet = view.findViewById(R.id.nameOfDiet_field);
        emailOfPublisher = view.findViewById(R.id.email_field);

        RadioGroup radioGroup = view.findViewById(R.id.RadioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing "yes" makes the diet name required and disables the email field. Submit
                // validation only checks enabled fields, so the disabled one may stay empty and is
                // still sent as an empty string.
                if(checkedId == R.id.radioButton_yes){
                    textViewName.setEnabled(true);
                    nameOfDiet.setEnabled(true);
                    textViewPromotedBy.setEnabled(false);
                    emailOfPublisher.setEnabled(false);
                    nameOfDiet.setHint("Name of diet");
                    nameOfDiet.requestFocus();
                    emailOfPublisher.setHint("Disabled");
                } else if(checkedId == R.id.radioButton_no){
                    textViewPromotedBy.setEnabled(true);
                    emailOfPublisher.setEnabled(true);
                    textViewName.setEnabled(false);
                    nameOfDiet.setEnabled(false);

                    emailOfPublisher.setHint("Your email");
                    emailOfPublisher.requestFocus();
                    nameOfDiet.setHint("Disabled");
                }

            }
        });

        //type of diet spinner
        Spinner spinner = view.findViewById(R.id.type_spinner);
        // The labels come from R.array.diets_array and must match the strings in findIDofDiet
        // exactly, or the stored type becomes -1.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.diets_array));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

        // Must run before submit, since the click handler writes through databaseReference.
        initFirebaseDB();

        //submit button
        Button btnSubmit = view.findViewById(R.id.submit_btn);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: selecting "Detox" gives typeOfDiet 4.
                typeOfDiet = findIDofDiet(spinner.getSelectedItem().toString());                                                // 1 <=> "Vegetarian"
                // Every check runs, even after one fails, so each empty field gets its own error.
                // Because each failure calls requestFocus, focus ends on the last failing field in
                // check order, such as Sunday's snack.
                boolean isEmpty = false;

                // The empty check uses equals(""), so a field holding only spaces passes.
                if(nameOfDiet.isEnabled() && nameOfDiet.getText().toString().equals("")){
                    nameOfDiet.setError("Required.");
                    isEmpty = true;
                    nameOfDiet.requestFocus();
                }
                if(emailOfPublisher.isEnabled() && emailOfPublisher.getText().toString().equals("")){
                    emailOfPublisher.setError("Required.");
                    isEmpty = true;
                    emailOfPublisher.requestFocus();
                }
                if(description.getText().toString().equals("")){
                    description.setError("Required.");
                    isEmpty = true;
                    description.requestFocus();
                }
                //Check empty field in each day
                //get all the fields from the fragments
                getAllEdittextsFromDayFragments(pagerAdapter);

                for(int i=0; i<7; i++){
                    if(breakfastDay[i].getText().toString().equals("")){
                        breakfastDay[i].setError("Required.");
                        isEmpty = true;
                        breakfastDay[i].requestFocus();
                    }
                    if(lunchDay[i].getText().toString().equals("")){
                        lunchDay[i].setError("Required.");
                        isEmpty = true;
                        lunchDay[i].requestFocus();
                    }
                    if(dinnerDay[i].getText().toString().equals("")){
                        dinnerDay[i].setError("Required.");
                        isEmpty = true;
                        dinnerDay[i].requestFocus();
                    }
                    if(snackDay[i].getText().toString().equals("")){
                        snackDay[i].setError("Required.");
                        isEmpty = true;
                        snackDay[i].requestFocus();
                    }

                }

                if(!isEmpty) {
                    //if user is not logged in, display message
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    // Validation has passed, but nothing is written for an anonymous user, and the
                    // dialog stays open so the entries are kept.
                    if(user == null) {
                        Toast.makeText(getContext(),"Login and then submit", Toast.LENGTH_LONG).show();
                    }

                    //when the user is logged in :
                    else{
                        //the date when the diet is submitted
                        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        // Formatted as day/month/year text in the device's default time zone when
                        // the post is created.
                        Date dateobj = new Date();

                        //create a DietPost object which contains all the info: 1. type of diet  2. name of diet
                        //3. email of publisher  4. description  5. date  6. 0  7. email of the logged in user
                        DietPost dietPost = new DietPost(typeOfDiet, nameOfDiet.getText().toString(),
                                emailOfPublisher.getText().toString(), description.getText().toString(),
                                df.format(dateobj), 0, encodeString(user.getEmail()));

                        //create the key and save the info about the diet
                        String key = databaseReference.child("diets").push().getKey();
                        // push() builds a unique key on the client, and getKey() reads it without
                        // a round trip. This write replaces the whole node, so it has to come
                        // before the per-day writes below or it would overwrite them.
                        databaseReference.child("diets").child(key).setValue(dietPost);

                        //need to save the info about every day in diets/{key} node
                        for (int i = 0; i < 7; i++) {
                            // The per-day node is a child of the diet node, for example
                            // "diets/<key>/monday", instead of a field inside DietPost.
                            DatabaseReference dayReference = FirebaseDatabase.getInstance().getReference().child("diets/" + key + dayName[i]);

                            dayObject[i] = new DailyMeal(breakfastDay[i].getText().toString(), lunchDay[i].getText().toString(),
                                    dinnerDay[i].getText().toString(), snackDay[i].getText().toString());

                            // No completion listener is attached, so the thank-you toast and
                            // closing below happen whatever the write outcome.
                            dayReference.setValue(dayObject[i]);
                        }

                        Toast.makeText(getContext(),"Your diet will be published when it will be approved. Thank you!", Toast.LENGTH_LONG).show();

                        // Shows a one-second progress indicator. The posted runnable then closes
                        // it and the dialog itself.
                        progressDialog = new ProgressDialog(getContext());
                        progressDialog.setMessage("Loading..");
                        progressDialog.show();

                        // Handler() binds to the looper of the calling thread, which here is the
                        // main thread running the click, so the runnable may touch views.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                dismiss();
                            }
                        }, 1000);
                    }
                }

            }
        });

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removing the title bar lets the inflated layout, with its own close button, fill the
        // dialog window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //request to the dialog to disable the title, now you are able to customize your layout
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        // Runs in onResume because the dialog window exists by then. On a 1080-pixel-wide screen
        // the dialog is 1060 pixels wide, and its height is the screen height minus 50 pixels.
        getDialog().getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels - 20, Resources.getSystem().getDisplayMetrics().heightPixels - 50);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        super.onResume();
    }

    private void initFirebaseDB(){
        // Initializes the default Firebase app for this context before
        // FirebaseDatabase.getInstance() is called.
        FirebaseApp.initializeApp(getActivity());
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();
    }

    // method to find the type of diet for each diet and returns its ID
    public int findIDofDiet(String itemSelectedInSpinner){
        // Matching is exact and case-sensitive. A null argument throws NullPointerException,
        // because a switch on a null String does.
        switch(itemSelectedInSpinner){
            case "Vegetarian":              return 1;
            case "Weight Control":          return 2;
            case "Crash":                   return 3;
            case "Detox":                   return 4;
            case "Medical":                 return 5;
            case "Athlete":                 return 6;
        }
        return -1;
    }

    //method to capture all EditTexts from Fragments
    public void getAllEdittextsFromDayFragments(SectionsPagerAdapter pager){
        for(int i=0; i<7;i++) {
            // This relies on getItem returning the same instances added in onCreateView. A fresh
            // instance would have no view, and getView() would be null.
            GenericDayFragment fragment = (GenericDayFragment) pager.getItem(i);

            // Each page must already have its view created, which the offscreen limit of 7 ensures
            // for pages the pager has built.
            breakfastDay[i] = fragment.getView().findViewById(R.id.breakfast_field);
            lunchDay[i] = fragment.getView().findViewById(R.id.lunch_field);
            dinnerDay[i] = fragment.getView().findViewById(R.id.dinner_field);
            snackDay[i] = fragment.getView().findViewById(R.id.snack_field);
        }
    }

    //Method to change the '.' to ',' so the string can be used as a Firebase key
    public static String encodeString(String string){
        // Realtime Database keys cannot contain '.', so "a.b" becomes "a,b". A null argument
        // throws NullPointerException.
        return string.replace(".", ",");
    }

}
