/*
 * Tests three DRM helpers with fake sessions whose acquire and release calls go into one log: the
 * call order of replaceSession, how getDurationsRemaining parses the key status map, and the
 * placeholder manager.
 */
package app.drm;

import static org.junit.Assert.*;

import android.util.Pair;

import androidx.media2.exoplayer.external.drm.DrmSession;
import androidx.media2.exoplayer.external.drm.DrmSessionManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 21: replacing sessions, the remaining license durations, the placeholder manager. */
public class DrmTest {

    private final List<String> log = new ArrayList<>();

    private DrmSession<DrmCrypto> session(String name, Map<String, String> status) {
        return new DrmSession<DrmCrypto>() {
            public void acquire() { log.add("acquire " + name); }
            public void release() { log.add("release " + name); }
            public Map<String, String> queryKeyStatus() { return status; }
        };
    }

    @Test
    public void replaceSessionAcquiresTheNewThenReleasesTheOld() {
        DrmSession<DrmCrypto> a = session("a", null);
        DrmSession<DrmCrypto> b = session("b", null);
        // Acquires the new session before releasing the old one. Passing the same session twice
        // does nothing, and a null on either side skips that side's call, as the four log entries
        // show.
        DrmSessionUtil.replaceSession(a, b);
        DrmSessionUtil.replaceSession(b, b);
        DrmSessionUtil.replaceSession(null, a);
        DrmSessionUtil.replaceSession(a, null);
        assertEquals(List.of("acquire b", "release a", "acquire a", "release a"), log);
    }

    @Test
    public void durationsRemainingAreParsedOrUnset() {
        Map<String, String> status = new HashMap<>();
        status.put("LicenseDurationRemaining", "3600");
        status.put("PlaybackDurationRemaining", "60");
        Pair<Long, Long> durations = DrmLicenseDurations.getDurationsRemaining(session("s", status));
        assertEquals(3600L, (long) durations.first);
        assertEquals(60L, (long) durations.second);

        status.remove("LicenseDurationRemaining");
        status.put("PlaybackDurationRemaining", "12.5");
        durations = DrmLicenseDurations.getDurationsRemaining(session("s", status));
        // With the license key missing and the playback value not a whole number, both durations
        // come back as -Long.MAX_VALUE, not just one of them.
        assertEquals(-Long.MAX_VALUE, (long) durations.first);
        assertEquals(-Long.MAX_VALUE, (long) durations.second);

        // A session that reports no status map at all gives null instead of a pair.
        assertNull(DrmLicenseDurations.getDurationsRemaining(session("s", null)));
    }

    @Test
    public void placeholderIsTheSharedDummyManager() {
        DrmSessionManager<DrmCrypto> placeholder = DrmSessionPlaceholder.getPlaceholderSession();
        assertSame(DrmSessionManager.DUMMY, placeholder);
        assertEquals(0, DrmSessionPlaceholder.getCryptoType(placeholder));
    }
}
