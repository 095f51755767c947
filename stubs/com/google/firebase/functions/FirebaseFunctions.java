// Stand-in for Cloud Functions for Firebase: runs the app's one callable, "addReview", against the
// Cloud Firestore stand-in.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFunctions {

    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }

    /**
     * Runs the callable in process and at once, where Cloud Functions calls a server; an unknown
     * name fails with IllegalArgumentException rather than a FirebaseFunctionsException with code
     * NOT_FOUND.
     */
    static Object run(String name, Object data) throws Exception {
        if ("addReview".equals(name)) {
            return addReview(data);
        }
        throw new IllegalArgumentException("No such function: " + name);
    }

    /** {recette, note}: adds the rounded note to the recipe's "note" sum and 1 to its "reviews". */
    private static Object addReview(Object data) throws Exception {
        Object recette = ((Map<?, ?>) data).get("recette");
        Object note = ((Map<?, ?>) data).get("note");
        DocumentReference recipe = FirebaseFirestore.getInstance().collection("recettes").document(recette.toString());
        DocumentSnapshot snapshot = recipe.get().getResult();
        Object oldNote = snapshot.get("note");
        Object oldReviews = snapshot.get("reviews");
        long sum = (oldNote instanceof Number ? Math.round(((Number) oldNote).doubleValue()) : 0)
                + Math.round(((Number) note).doubleValue());
        long reviews = (oldReviews instanceof Number ? ((Number) oldReviews).longValue() : 0) + 1;
        Task<Void> updated = recipe.update("note", sum);
        if (!updated.isSuccessful()) {
            throw new IllegalArgumentException("No recipe " + recette, updated.getException());
        }
        recipe.update("reviews", reviews);
        HashMap<String, Object> result = new HashMap<>();
        result.put("note", (int) sum);
        result.put("reviews", (int) reviews);
        return result;
    }
}
