// Stand-in for Cloud Firestore's document reference: reads and writes one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore store;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore store, String collection, String id) {
        this.store = store;
        this.collection = collection;
        this.id = id;
    }

    /** A snapshot of the document; a missing document gives a snapshot with no fields. */
    public Task<DocumentSnapshot> get() {
        Map<String, Object> data = store.documents(collection).get(id);
        return Tasks.forResult(new DocumentSnapshot(id, data == null ? null : new LinkedHashMap<>(data)));
    }

    /** Sets one field of an existing document; fails when there is no such document. */
    public Task<Void> update(String field, Object value) {
        Map<String, Object> data = store.documents(collection).get(id);
        if (data == null) {
            return Tasks.forException(new IllegalStateException("No document to update: " + collection + "/" + id));
        }
        data.put(field, FirebaseFirestore.normalize(value));
        return Tasks.forResult(null);
    }

    /** Replaces the document with the bean's properties (or the Map's entries). */
    public Task<Void> set(Object data) {
        try {
            Map<String, Object> fields = FirebaseFirestore.toFields(data);
            store.documents(collection).put(id, fields);
            return Tasks.forResult(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
