/*
 * Stand-in for com.google.firebase.database.DatabaseReference (see FirebaseDatabase): a path in the
 * in-memory tree that can be written.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    /** Takes a single key or a path of keys joined by '/'. */
    public DatabaseReference child(String path) {
        // No key is checked here; Firebase rejects paths that contain '.', '#', '$', '[' or ']'.
        return new DatabaseReference(database, String.join("/", FirebaseDatabase.segments(this.path + "/" + path)));
    }

    /** A child with a new key, unique and later in key order than every key pushed before. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return getKeyOfPath();
    }

    /** Replaces the node with a string, a number, a map or a bean read through its getters; null removes it. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
