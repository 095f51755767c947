// Stand-in for Firebase Authentication: no real accounts; the current user is kept process-wide in a
// static field, set by the sign-in methods.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private static FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The current user becomes an anonymous user with a new uid. */
    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), null, null, true));
    }

    /** Any mail and password sign in: the name is the part of the mail before '@'. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String mail = email.trim();
        int at = mail.indexOf('@');
        String name = at < 0 ? mail : mail.substring(0, at);
        String uid = UUID.nameUUIDFromBytes(mail.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        return signIn(new FirebaseUser(uid, name, mail, false));
    }

    public void signOut() {
        currentUser = null;
    }

    private static Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }
}
