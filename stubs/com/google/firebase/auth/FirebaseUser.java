// Stand-in for Firebase Authentication's user: the uid, name and mail the Firebase Authentication
// stand-in signed in with.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final boolean anonymous;

    FirebaseUser(String uid, String displayName, String email, boolean anonymous) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }
}
