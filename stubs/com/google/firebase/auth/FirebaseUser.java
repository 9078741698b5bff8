/* Stand-in for com.google.firebase.auth.FirebaseUser (see FirebaseAuth): the signed-in account. */
package com.google.firebase.auth;

/**
 * Keeps only the email; Firebase's FirebaseUser also gives getUid and more.
 */
public class FirebaseUser {

    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
