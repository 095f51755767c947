// Stand-in for Cloud Functions' callable reference: calls one function of the Cloud Functions stand-in.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /** A Task with the function's result; failed for an unknown function or bad data. */
    public Task<HttpsCallableResult> call(Object data) {
        try {
            return Tasks.forResult(new HttpsCallableResult(FirebaseFunctions.run(name, data)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
