// Stand-in for Firebase's ValueEventListener: the answer to a read of a DatabaseReference.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
