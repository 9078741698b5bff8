/*
 * Shows a title-less dialog that takes a sex choice and body measurements and computes a body-fat
 * percentage from logarithms of height and of neck, waist and hip. The radio group writes the
 * shared gender field, and validateForm reads it along with the text fields. The calculate handler
 * applies a sex-specific formula only when validateForm returns 0. The result and its label stay
 * hidden until such a calculation.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class CalculateBodyFatDialogFragment extends DialogFragment {

    /**
     * -1 until a radio button is picked, 0 for male, 1 for female; validateForm treats -1 as
     * missing.
     */
    int gender = -1;
    private EditText age_field,weight_field,height_field,neck_field,waist_field,hip_field;
    private TextView name_txt,value_txt;
    private RadioGroup radioGroup;
    private RadioButton lastRadioBtn;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog gets its content, which is why it happens here
        // rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_calculate_body_fat_dialog, container);

        age_field = view.findViewById(R.id.age_field);
        weight_field = view.findViewById(R.id.weight_field);
        height_field = view.findViewById(R.id.height_field);
        neck_field = view.findViewById(R.id.neck_field);
        waist_field = view.findViewById(R.id.waist_field);
        hip_field = view.findViewById(R.id.hip_field);
        ImageButton closeButton = view.findViewById(R.id.btnClose);
        Button calculateButton = view.findViewById(R.id.calculate_btn);
        name_txt = view.findViewById(R.id.name_text);
        value_txt = view.findViewById(R.id.value_text);
        name_txt.setVisibility(View.GONE);
        value_txt.setVisibility(View.GONE);
        lastRadioBtn = view.findViewById(R.id.radioButton_female);

        radioGroup = view.findViewById(R.id.RadioGroup);

        // Any selection clears the "Required." error that validateForm puts on the female button,
        // which stands for the whole group.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButton_male) {
                    lastRadioBtn.setError(null);
                    gender = 0;
                } else if (checkedId == R.id.radioButton_female){
                    lastRadioBtn.setError(null);
                    gender = 1;
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so non-numeric text makes Double.parseDouble throw
                // NumberFormatException.
                if (validateForm() == 0){
                    double result = 0;
                    if (gender == 0) {
                        // log(waist-neck)
                        double log_waist_neck = Math.log10(Double.parseDouble(waist_field.getText().toString()) -
                                Double.parseDouble(neck_field.getText().toString()));
                        // log(height)
                        double log_height = Math.log10(Double.parseDouble(height_field.getText().toString()));
                        // Example: waist 85, neck 38 and height 178 give log10(47) ≈ 1.6721 and
                        // log10(178) ≈ 2.2504. The denominator is then about 1.0612, and 495 /
                        // 1.0612 − 450 ≈ 16.44. A waist equal to neck gives a log of −Infinity and
                        // a result of −450; a waist below neck gives NaN.
                        result = 495/(1.0324 - 0.19077 * log_waist_neck + 0.15456 * log_height) - 450;
                    } else if (gender == 1){
                        // log(waist+hip-neck)
                        double log_waist_hip_neck = Math.log10(Double.parseDouble(waist_field.getText().toString()) +
                                Double.parseDouble(hip_field.getText().toString()) -
                                Double.parseDouble(neck_field.getText().toString()));
                        // log(height)
                        double log_height = Math.log10(Double.parseDouble(height_field.getText().toString()));
                        // The female formula adds hip to waist before subtracting neck; hip enters
                        // only here.
                        result = 495/(1.29579 - 0.35004 * log_waist_hip_neck + 0.22100 * log_height) - 450;
                    }
                    // Rounds to one decimal: 16.436 × 10 = 164.36, Math.round gives 164, and
                    // dividing by 10 gives 16.4; the cast keeps the division floating. NaN rounds
                    // to 0.
                    result = (double) Math.round(10 * result) / 10;
                    // Clamped to 0..100, so −450 shows as 0%.
                    if (result >= 100) {
                        result = 100;
                    }
                    if (result <= 0) {
                        result = 0;
                    }
                    value_txt.setText(String.valueOf(result) + "%");
                    name_txt.setVisibility(View.VISIBLE);
                    value_txt.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // The window is 20 px narrower and 50 px shorter than the full display, centred; it is set
        // on each resume, once the dialog window exists.
        getDialog().getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels - 20, Resources.getSystem().getDisplayMetrics().heightPixels - 50);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        super.onResume();
    }

    /**
     * Returns 0 if the sex is chosen and all six text fields are non-empty, else 1. Every check
     * runs, so each missing field gets its own error, and focus ends on the last failing one in
     * check order.
     */
    public int validateForm() {

        int valid = 0;

        if (gender == -1) {
            lastRadioBtn.setError("Required.");
            lastRadioBtn.requestFocus();
            valid = 1;
        }

        if (age_field.getText().toString().equals("")) {
            age_field.setError("Required.");
            age_field.requestFocus();
            valid = 1;
        }

        if (weight_field.getText().toString().equals("")) {
            weight_field.setError("Required.");
            weight_field.requestFocus();
            valid = 1;
        }

        if (height_field.getText().toString().equals("")) {
            height_field.setError("Required.");
            height_field.requestFocus();
            valid = 1;
        }

        if (neck_field.getText().toString().equals("")) {
            neck_field.setError("Required.");
            neck_field.requestFocus();
            valid = 1;
        }

        if (waist_field.getText().toString().equals("")) {
            waist_field.setError("Required.");
            waist_field.requestFocus();
            valid = 1;
        }

        if (hip_field.getText().toString().equals("")) {
            hip_field.setError("Required.");
            hip_field.requestFocus();
            valid = 1;
        }

        return valid;

    }

}
