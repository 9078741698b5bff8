/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which is not served
 * here: one in-memory tree shared by the whole process, with only the members that the app calls.
 * Listeners get their events posted to the main Looper, never inside the call that caused them.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** The root's value: nested TreeMaps whose leaves are strings, numbers and booleans. */
    private Object tree;
    final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    private long pushCount;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * Counter-based here; Firebase builds push keys from the client clock plus random characters.
     */
    String nextPushKey() {
        // Zero-padded, so keys sort in the order they were made.
        return String.format("-%019d", ++pushCount);
    }

    static List<String> segments(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeIf(String::isEmpty);
        return keys;
    }

    /** A copy of the value at path, or null when there is none. */
    Object read(String path) {
        return valueAt(tree, path);
    }

    static Object valueAt(Object node, String path) {
        for (String key : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return toTree(node);
    }

    void write(String path, Object value) {
        tree = put(tree, segments(path), 0, toTree(value));
        for (Map.Entry<ValueEventListener, Query> entry : listeners.entrySet()) {
            String listened = entry.getValue().path;
            if (listened.isEmpty() || path.isEmpty() || listened.equals(path)
                    || listened.startsWith(path + "/") || path.startsWith(listened + "/")) {
                deliver(entry.getValue(), entry.getKey());
            }
        }
    }

    void listen(Query query, ValueEventListener listener) {
        // Keyed by listener, so adding one listener to a second query drops the first; Firebase
        // keeps it on both.
        listeners.put(listener, query);
        deliver(query, listener);
    }

    /** Takes the snapshot now and hands it to the listener when the main Looper next runs. */
    void deliver(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = query.snapshot();
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** Puts value under keys[i..] of node; empty nodes are dropped, as the real database does. */
    private static Object put(Object node, List<String> keys, int i, Object value) {
        if (i == keys.size()) {
            return value;
        }
        @SuppressWarnings("unchecked")
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(keys.get(i)), keys, i + 1, value);
        if (child == null) {
            map.remove(keys.get(i));
        } else {
            map.put(keys.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A fresh tree for a string, number, boolean, map or bean (read through its getters). */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        // A List is not stored as index-keyed children, as Firebase stores it, but goes through
        // the getter branch below.
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else {
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                // Only get-prefixed getters count here; Firebase also reads is-prefixed boolean
                // getters and public fields.
                if (name.startsWith("get") && name.length() > 3 && method.getParameterCount() == 0
                        && method.getDeclaringClass() != Object.class) {
                    try {
                        putChild(map, propertyName(name), toTree(method.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Can't read " + name, e);
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object child) {
        if (child != null) {
            map.put(key, child);
        }
    }

    /** getTypeID and setTypeID both name the property "typeID". */
    private static String propertyName(String accessor) {
        return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
    }

    /** Reads a stored value as type: a number, a string, a map, or a bean through its setters. */
    static Object convert(Object value, Class<?> type) {
        if (value == null || (type.isInstance(value) && !(value instanceof Map))) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Long.class || type == long.class) return number.longValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
            if (type == Float.class || type == float.class) return number.floatValue();
        }
        if (value instanceof Map && type.isAssignableFrom(HashMap.class)) {
            return new HashMap<>((Map<?, ?>) value);
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            try {
                Object bean = type.getConstructor().newInstance();
                for (Method method : type.getMethods()) {
                    String name = method.getName();
                    if (name.startsWith("set") && name.length() > 3 && method.getParameterCount() == 1
                            && map.containsKey(propertyName(name))) {
                        method.invoke(bean, convert(map.get(propertyName(name)), method.getParameterTypes()[0]));
                    }
                }
                return bean;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't make a " + type.getName(), e);
            }
        }
        throw new IllegalArgumentException("Can't read a " + value.getClass().getSimpleName() + " as " + type.getSimpleName());
    }
}
