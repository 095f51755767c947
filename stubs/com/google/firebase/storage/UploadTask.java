// Stand-in for Cloud Storage's upload task: only its TaskSnapshot type, the result of putFile's Task.
package com.google.firebase.storage;

public class UploadTask {

    /** The state of a finished upload. */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
