// Stand-in for the Firebase Realtime Database client, which no registry here serves and whose
// server can't be had: the database is a JSON export of the whole tree, read from the URL that the
// system property firebase.database.url names (file: or http: on this machine).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
