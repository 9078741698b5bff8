/*
 * Stand-in for com.google.firebase.database.DatabaseError (see FirebaseDatabase). The in-memory
 * database never cancels a listener, so none is ever made.
 */
package com.google.firebase.database;

/**
 * Only getMessage here; Firebase's DatabaseError also gives getCode, getDetails and toException.
 */
public abstract class DatabaseError {

    public abstract String getMessage();
}
