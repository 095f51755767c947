/*
 * main passes its arguments as system properties and runs the launch test through JUnitCore, so
 * launch can read the tap list back from "start.tap". launch creates the manifest's providers,
 * starts the launcher activity and settles it. It then taps each named view in turn, settling
 * after each, and finally prints and saves the screen of whichever activity is current. settle and
 * start pass the current activity along: each started intent with a component is built and becomes
 * the activity that later steps read from.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app as Android would, with Robolectric as its host: creates the manifest's content
 * providers, starts the launcher activity, lets the main looper run until the app settles (starting
 * each activity the app asks for), then prints the activity shown and the texts on its screen and
 * saves a PNG of its window.
 * Usage: Start DATA_FILE STORAGE_DIR [VIEW_ID_TO_TAP ...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * args[0] and args[1] are required; with no tap arguments the joined property is empty, and
     * split still gives one empty name, so one tap line is printed for it.
     */
    public static void main(String[] args) {
        System.setProperty("start.tap", String.join(",", Arrays.asList(args).subList(2, args.length)));
        System.setProperty("firestore.data", new File(args[0]).getAbsolutePath());
        System.setProperty("storage.dir", new File(args[1]).getAbsolutePath());
        // Failures' stack traces go to stderr, and the exit status is 0 only when the run
        // succeeded, else 1.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        // Every manifest provider except FileProvider is built and created with its ProviderInfo
        // before any activity starts.
        for (ProviderInfo provider : packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            if (!provider.name.equals("androidx.core.content.FileProvider")) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
            }
        }
        Intent launcher = packageManager.getLaunchIntentForPackage(context.getPackageName());
        // Settling follows each activity the launcher one starts, so the activity returned is the
        // one finally shown.
        Activity activity = settle(start(launcher));
        for (String tap : System.getProperty("start.tap").split(",")) {
            // Tap names are resource entry names looked up as ids in the app's package. "not on
            // screen" is printed when the view is missing or hidden, and also when performClick
            // returns false because no click listener handled it.
            View view = activity.findViewById(context.getResources().getIdentifier(tap, "id", context.getPackageName()));
            System.out.println("tap " + tap + (view != null && view.isShown() && view.performClick() ? "" : ": not on screen"));
            // Settling after each tap makes a newly started activity the one the next tap
            // searches.
            activity = settle(activity);
        }
        System.out.println("Activity shown: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap rejects a zero width or
        // height. Real drawing relies on the NATIVE graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, so the screenshot lands in its target folder.
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /**
     * The intent needs an explicit component; setup() takes the activity through create, start and
     * resume until it is visible.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and the app's own threads) until no new activity is started. */
    private static Activity settle(Activity activity) throws Exception {
        // Each round sleeps 50 ms of real time for background threads, then advances the main
        // looper 200 ms. A new activity resets round to 0, which the loop's increment turns into
        // 1. So the loop ends only after 29 quiet rounds in a row, about 1.5 s of real time and
        // 5.8 s of looper time.
        for (int round = 0; round < 30; round++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Only intents with a component are followed; implicit ones, such as a picker, are
            // taken off the queue and dropped.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = start(next);
                round = 0;
            }
        }
        return activity;
    }

    /**
     * Walks the views depth-first, skipping hidden subtrees, and prints each non-empty TextView's
     * text indented by two spaces; buttons count, as they extend TextView.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
