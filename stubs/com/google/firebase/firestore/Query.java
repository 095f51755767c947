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
    private final Map<String, Object> filters;

    Query(FirebaseFirestore store, String collection) {
        this(store, collection, new LinkedHashMap<>());
    }

    private Query(FirebaseFirestore store, String collection, Map<String, Object> filters) {
        this.store = store;
        this.collection = collection;
        this.filters = filters;
    }

    /**
     * Filtering one field twice replaces the earlier value here; Firestore keeps both filters, so
     * differing values match nothing.
     */
    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(filters);
        more.put(field, value);
        return new Query(store, collection, more);
    }

    /**
     * Results keep insertion order, not Firestore's document-id order.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : store.documents(collection).entrySet()) {
            if (matches(document.getValue())) {
                found.add(new QueryDocumentSnapshot(document.getKey(), new LinkedHashMap<>(document.getValue())));
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }

    private boolean matches(Map<String, Object> data) {
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            if (!data.containsKey(filter.getKey()) || !FirebaseFirestore.sameValue(data.get(filter.getKey()), filter.getValue())) {
                return false;
            }
        }
        return true;
    }
}
