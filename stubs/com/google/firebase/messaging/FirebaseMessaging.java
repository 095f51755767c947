// Stand-in for Firebase Cloud Messaging: no messages; it only remembers the subscribed topics.
// firebase-messaging is served, but its subscribeToTopic needs the messaging server and a Firebase
// project's configuration, neither of which can be had here.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private static final Set<String> TOPICS = new HashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        TOPICS.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        TOPICS.remove(topic);
        return Tasks.forResult(null);
    }

    /** Stand-in only: lets a caller check what was subscribed. */
    public boolean isSubscribed(String topic) {
        return TOPICS.contains(topic);
    }
}
