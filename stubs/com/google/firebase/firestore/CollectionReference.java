// Stand-in for Cloud Firestore's collection reference: a query over every document of one collection
// of the in-memory store.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore store, String collection) {
        super(store, collection);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(store, collection, documentPath);
    }
}
