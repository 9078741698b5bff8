/*
 * Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service that is not served here:
 * accounts are kept in memory for the life of the process, with only the members that the app calls.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Null while nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Adds the account and signs it in; fails when the email is taken. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            // Firebase Auth fails here with a FirebaseAuthUserCollisionException, not a plain
            // Exception.
            return Tasks.forException(new Exception("An account with this email already exists."));
        }
        passwords.put(email, password);
        return signIn(email);
    }

    /** Signs in with the password the account was registered with, else fails. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new Exception("The email or the password is wrong."));
        }
        return signIn(email);
    }

    private Task<AuthResult> signIn(String email) {
        currentUser = new FirebaseUser(email);
        // Returned already complete, while Firebase Auth's sign-in tasks finish later, after a
        // server call.
        return Tasks.forResult(new AuthResult() {
        });
    }
}
