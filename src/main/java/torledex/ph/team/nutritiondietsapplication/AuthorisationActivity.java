/*
 * Takes an email and password and, on either button, checks that neither field is empty before
 * handing them to FirebaseAuth for sign-in or account creation. Both requests end in
 * onAuthComplete. On success it restarts MainActivity with an extra that shows the profile; on
 * failure it toasts the error and the user stays here. Back also goes through openMainActivity,
 * with an extra that puts MainActivity on its home screen.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs a user in, or registers a new one, with email and password. Success opens the profile in
 * MainActivity; leaving by back returns to MainActivity's home screen.
 */
public class AuthorisationActivity extends AppCompatActivity {

    private EditText emailField, passwordField;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorisation);

        // getInstance returns the shared instance, so a user signed in here is the current user
        // that every other screen reads.
        mAuth = FirebaseAuth.getInstance();
        emailField = findViewById(R.id.auth_email_field);
        passwordField = findViewById(R.id.auth_password_field);

        Button signInButton = findViewById(R.id.sign_in_btn);
        signInButton.setOnClickListener(v -> {
            if (validateForm()) {
                // The listener is bound to this activity, so it is dropped if the activity stops
                // before the request finishes.
                mAuth.signInWithEmailAndPassword(emailField.getText().toString(), passwordField.getText().toString())
                        .addOnCompleteListener(this, this::onAuthComplete);
            }
        });
        Button registerButton = findViewById(R.id.register_btn);
        registerButton.setOnClickListener(v -> {
            if (validateForm()) {
                mAuth.createUserWithEmailAndPassword(emailField.getText().toString(), passwordField.getText().toString())
                        .addOnCompleteListener(this, this::onAuthComplete);
            }
        });
    }

    private void onAuthComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            openMainActivity("OPEN_FRAGMENT_PROFILE");
        } else {
            // On failure getException carries the reason, such as a wrong password, and its
            // message is shown as it comes.
            Toast.makeText(this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every empty field gets an error, as in the app's other forms.
     */
    private boolean validateForm() {
        boolean valid = true;
        // Only an empty string fails; a field holding only spaces passes to FirebaseAuth.
        if (emailField.getText().toString().equals("")) {
            emailField.setError("Required.");
            valid = false;
        }
        if (passwordField.getText().toString().equals("")) {
            passwordField.setError("Required.");
            valid = false;
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the finish in openMainActivity closes this screen
        // instead.
        openMainActivity("MAKE_HOME_ORANGE");
    }

    // CLEAR_TOP finishes the MainActivity below and starts a new one that reads the extra.
    private void openMainActivity(String extra) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(extra, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish closes this screen even when the task holds no MainActivity for CLEAR_TOP to
        // clear down to.
        finish();
    }
}
