/*
 * Base class for the app's Robolectric tests. Each test builds Firestore-shaped JSON in memory
 * with document, recipe and article, writes it out with seed, then starts activities and runs the
 * main looper until queued work has finished. setUpHost runs before every test and resets shared
 * state: a fresh storage folder published as storage.dir, a signed-out Firebase user, empty Utils
 * user fields, and the content providers declared in the manifest. Call seed before any activity
 * reads data, because seed fixes the file that the firestore.data property points to. startApp
 * calls seed itself.
 */
package belbezo.cuisineafricaine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belbezo.cuisineafricaine.activities.Chargement;
import belbezo.cuisineafricaine.utils.Utils;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host for the app's tests: seeds the Firestore and Storage stand-ins with data the test
 * makes, creates the manifest's providers, starts activities and runs the main looper.
 */
public abstract class AppHarness {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so storage and seeded
     * files never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Maps a collection name to an object of document id to fields. It grows with each document
     * call until seed writes it out. A test may replace it with a new object to describe a later
     * remote state.
     */
    protected JSONObject data = new JSONObject();
    /**
     * Root folder for files that tests place by relative path, such as illustrations/r1.png.
     */
    protected File storage;

    @Before
    public void setUpHost() throws Exception {
        storage = folder.newFolder("storage");
        // System properties are JVM-wide, so each test overwrites the value left by the previous
        // test.
        System.setProperty("storage.dir", storage.getAbsolutePath());
        FirebaseAuth.getInstance().signOut();
        // These user fields are static and are emptied here so every test begins with no user
        // carried over.
        Utils.USER_ID = "";
        Utils.USER_MAIL = "";
        Utils.USER_NAME = "";
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Reads the providers declared for the app package and creates each one with its own
        // ProviderInfo, so its authority is set up as in the manifest. Classes whose names end in
        // FileProvider are skipped.
        for (ProviderInfo provider : pm.getPackageInfo("belbezo.cuisineafricaine", PackageManager.GET_PROVIDERS).providers) {
            if (!provider.name.endsWith("FileProvider")) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        }
    }

    /** Adds a document to the data the Firestore stand-in will be seeded with. */
    protected JSONObject document(String collection, String id, Object... fields) throws Exception {
        if (!data.has(collection)) data.put(collection, new JSONObject());
        JSONObject doc = new JSONObject();
        // Fields are name/value pairs. An odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException. For example, document("photos", "p1", "recette", "r1",
        // "status", 1) stores {"photos":{"p1":{"recette":"r1","status":1}}}.
        for (int i = 0; i < fields.length; i += 2) doc.put((String) fields[i], fields[i + 1]);
        // A second call with the same collection and id replaces the earlier document as a whole.
        data.getJSONObject(collection).put(id, doc);
        return doc;
    }

    /** A recipe with every field the app reads; fields given override the defaults. */
    protected JSONObject recipe(String id, Object... fields) throws Exception {
        JSONObject doc = document("recettes", id, "name", "Recette " + id, "description", "Description " + id,
                "illustration", id + ".png", "ingrediens", "Riz;Poisson;Oignon", "etapes", "Cuire;Servir",
                "date", 20240101, "pays", "sn", "categories", "plat", "difficulte", "Facile", "cuisson", "30 min",
                "video", "", "prix", "1000 F", "personnes", 4, "favories", 0, "add_list", 0, "note", 0,
                "reviews", 0, "vues", 0, "classique", 0, "aLaUne", 0);
        // put overwrites a default, so recipe("r1", "name", "X") keeps every default except the
        // name.
        for (int i = 0; i < fields.length; i += 2) doc.put((String) fields[i], fields[i + 1]);
        return doc;
    }

    /**
     * Same pattern as recipe, for the articles collection: defaults first, then the given pairs
     * override them.
     */
    protected JSONObject article(String id, Object... fields) throws Exception {
        JSONObject doc = document("articles", id, "titre", "article " + id, "lien", "https://example.org/" + id,
                "image", "file:///" + id + ".png", "date", 20240101, "category", "culture", "vues", 0);
        for (int i = 0; i < fields.length; i += 2) doc.put((String) fields[i], fields[i + 1]);
        return doc;
    }

    /** Writes the data file and points the Firestore stand-in at it. */
    protected void seed() throws Exception {
        // A new file on each call means a second seed in the same test never overwrites the first.
        // Only the data present at this moment is written, so later document calls need another
        // seed.
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // UTF-8 keeps accented names such as "Sénégal" or "Mafé" intact.
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("firestore.data", file.getAbsolutePath());
    }

    /**
     * Ten rounds of a 10 ms real sleep followed by 100 ms of main-looper time. The sleeps give
     * background threads time to post their results, and idleFor runs those posts plus any delayed
     * by up to 100 ms.
     */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is settled.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Seeds, launches the app from Chargement with privacy already accepted, and follows it to its next screen. */
    protected Activity startApp() throws Exception {
        seed();
        // commit() writes synchronously, so Chargement reads privacy as accepted and skips the
        // privacy page that LaunchTest checks on a first launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("privacy", true).commit();
        Chargement chargement = start(Chargement.class, new Intent(RuntimeEnvironment.getApplication(), Chargement.class));
        return follow(chargement);
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second follow on
        // the same activity sees the next intent, or none.
        Intent next = shadowOf(from).getNextStartedActivity();
        // An implicit intent has no component and cannot be started by class name, so it fails
        // here just like a missing intent.
        if (next == null || next.getComponent() == null) throw new AssertionError("no activity started by " + from);
        // The same intent is passed on, so its extras reach the new activity.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static void click(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        // performClick returns false when the view has no click listener, which also counts as a
        // failure. The message shows the numeric resource id.
        if (view == null || !view.performClick()) throw new AssertionError("cannot click " + id);
        settle();
    }

    /** The texts shown under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false if this view or any ancestor is not visible, so whole hidden subtrees
        // are left out.
        if (!view.isShown()) return out;
        // Buttons and edit fields are TextViews too, so their labels are included.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Depth-first, in child order, so the result follows the on-screen tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
