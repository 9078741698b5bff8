/*
 * Stand-in for com.google.firebase.database.DataSnapshot (see FirebaseDatabase): a copy of one node
 * taken when the event was raised.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** Null when the node is empty; a bean is filled through its setters, unknown children are skipped. */
    public <T> T getValue(Class<T> type) {
        // Failures throw IllegalArgumentException here, where Firebase throws DatabaseException.
        return type.cast(FirebaseDatabase.convert(value, type));
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }
}
