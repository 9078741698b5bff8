/* Stand-in for com.google.firebase.auth.AuthResult (see FirebaseAuth): what a successful sign-in gives. */
package com.google.firebase.auth;

/**
 * Has no members here, unlike Firebase Auth's AuthResult, which gives getUser and getCredential.
 */
public interface AuthResult {
}
