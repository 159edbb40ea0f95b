// Stand-in for Firebase's DataSnapshot: one node of the JSON export (an object, an array, a leaf,
// or null where nothing is stored).
package com.google.firebase.database;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node == JSONObject.NULL ? null : node;
    }

    public DataSnapshot child(String path) {
        Object child = node;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            } else if (child instanceof JSONObject) {
                child = ((JSONObject) child).opt(key);
            } else if (child instanceof JSONArray && key.matches("\\d+")) {
                child = ((JSONArray) child).opt(Integer.parseInt(key));
            } else {
                child = null;
            }
        }
        return new DataSnapshot(child);
    }

    @Nullable
    public Object getValue() {
        // This stub returns the raw org.json node, so a branch comes back as a JSONObject or
        // JSONArray, unlike Firebase, which returns a Map or List of plain values.
        return node;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                children.add(child(keys.next()));
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                children.add(child(String.valueOf(i)));
            }
        }
        return children;
    }

    // Fills a bean through its no-argument constructor and the setters named after the node's keys;
    // a node that isn't an object gives null.
    @Nullable
    public <T> T getValue(Class<T> valueType) {
        // Unlike Firebase, which converts a leaf to String, Long, Boolean and the like, this stub
        // returns null for a leaf whatever type is asked.
        if (!(node instanceof JSONObject)) {
            return null;
        }
        try {
            T bean = valueType.getDeclaredConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (name.length() > 3 && name.startsWith("set") && method.getParameterCount() == 1) {
                    Object value = child(Character.toLowerCase(name.charAt(3)) + name.substring(4)).node;
                    if (value != null) {
                        method.invoke(bean, method.getParameterTypes()[0] == String.class ? value.toString() : value);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("Can't map " + node + " to " + valueType.getName(), e);
        }
    }
}
