/*
 * Drives UriCallbackAdapter directly with one success and then one failure, and checks that the
 * listener saw them in that order. The anonymous listener just appends whatever it receives to a
 * shared list.
 */
package app.callbacks;

import static org.junit.Assert.*;

import android.net.Uri;

import com.google.android.gms.internal.ads.pc0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 24: a loaded Uri goes on as a one-element list, a failure as "Internal error: ...". */
@RunWith(RobolectricTestRunner.class)
public class UriCallbackAdapterTest {

    @Test
    public void successAndFailureReachTheListener() {
        List<Object> received = new ArrayList<>();
        UriCallbackAdapter adapter = new UriCallbackAdapter(new ImageHandler(), new pc0() {
            public void m(String message) { received.add(message); }
            public void V6(List<Uri> uris) { received.add(uris); }
        });
        Uri uri = Uri.parse("file:///photos/p1.jpg");
        adapter.onSuccess(uri);
        adapter.onFailure(new IllegalStateException("timeout"));
        // Exactly two entries are expected, so neither call was dropped or doubled.
        assertEquals(List.of(List.of(uri), "Internal error: timeout"), received);
    }
}
