// Stand-in for Firebase's DatabaseReference: a path in the JSON export that FirebaseDatabase names.
// Each listener reads the export afresh and gets its answer later on the main looper, as from the
// real client: onDataChange with the node at the path, or onCancelled when it can't be read. A
// value listener that is removed before its answer arrives gets none.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class DatabaseReference {
    private static final Set<ValueEventListener> attached = Collections.newSetFromMap(new IdentityHashMap<>());
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener, false);
    }

    // The export doesn't change while the app runs, so the one answer is all that a listener gets.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        attached.add(listener);
        read(listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        attached.remove(listener);
    }

    private void read(ValueEventListener listener, boolean untilRemoved) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String url = System.getProperty("firebase.database.url");
        try (InputStream in = new URL(url).openStream()) {
            Object tree = new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)).nextValue();
            DataSnapshot snapshot = new DataSnapshot(tree).child(path);
            mainHandler.post(() -> {
                if (!untilRemoved || attached.contains(listener)) listener.onDataChange(snapshot);
            });
        } catch (Exception e) {
            DatabaseError error = new DatabaseError("Can't read the database at " + url + ": " + e);
            mainHandler.post(() -> listener.onCancelled(error));
        }
    }
}
