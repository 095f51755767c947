// Stand-in for Cloud Firestore's query: equality filters over one collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseFirestore store;
    final String collection;
    private final List<String> fields;
    private final List<Object> values;

    Query(FirebaseFirestore store, String collection) {
        this(store, collection, new ArrayList<>(), new ArrayList<>());
    }

    private Query(FirebaseFirestore store, String collection, List<String> fields, List<Object> values) {
        this.store = store;
        this.collection = collection;
        this.fields = fields;
        this.values = values;
    }

    public Query whereEqualTo(String field, Object value) {
        List<String> moreFields = new ArrayList<>(fields);
        List<Object> moreValues = new ArrayList<>(values);
        moreFields.add(field);
        moreValues.add(value);
        return new Query(store, collection, moreFields, moreValues);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, Map<String, Object>> document : store.documents(collection).entrySet()) {
                if (matches(document.getValue())) {
                    found.add(new QueryDocumentSnapshot(document.getKey(), new LinkedHashMap<>(document.getValue())));
                }
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }

    private boolean matches(Map<String, Object> data) {
        for (int i = 0; i < fields.size(); i++) {
            String field = fields.get(i);
            if (!data.containsKey(field) || !FirebaseFirestore.sameValue(data.get(field), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
