/*
 * Stand-in for com.google.firebase.database.Query (see FirebaseDatabase): a path with an optional
 * orderByChild(path).equalTo(value) filter over its children.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final Object equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, null);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderBy, value);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /** The data is held in memory and always current, so there is nothing to keep synced. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Fires now and again whenever the data at, under or above this path is written. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    String getKeyOfPath() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (orderBy != null && value instanceof Map) {
            // With orderByChild but no equalTo, every child is kept in key order, where Firebase
            // sorts them by that child's value.
            TreeMap<String, Object> kept = new TreeMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                if (matches(FirebaseDatabase.valueAt(child.getValue(), orderBy))) {
                    kept.put((String) child.getKey(), child.getValue());
                }
            }
            value = kept.isEmpty() ? null : kept;
        }
        return new DataSnapshot(getKeyOfPath(), value);
    }

    /** Numbers are compared as numbers, so equalTo(1.0) matches a stored 1. */
    private boolean matches(Object value) {
        if (equalTo instanceof Number && value instanceof Number) {
            return ((Number) equalTo).doubleValue() == ((Number) value).doubleValue();
        }
        return equalTo == null || equalTo.equals(value);
    }
}
