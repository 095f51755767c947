package app.drm;

import android.util.Pair;

import androidx.media2.exoplayer.external.drm.DrmSession;

import java.util.Map;

/**
 * Utils for reading the remaining DRM license durations.
 */
public final class DrmLicenseDurations {

  /**
   * Used for a null map, an absent key or an unparsable value; unlike Long.MIN_VALUE, it can be
   * negated without overflow.
   */
  private static final long MILLIS_UNSET = -Long.MAX_VALUE;

  private static long parseDurationOrDefault(Map<String, String> queryParams, String key) {
    if (queryParams == null) {
      return MILLIS_UNSET;
    }
    try {
      String durationString = queryParams.get(key);
      return durationString != null ? Long.parseLong(durationString) : MILLIS_UNSET;
    } catch (NumberFormatException exception) {
      // A value such as "12.5" or "" yields MILLIS_UNSET instead of throwing.
      return MILLIS_UNSET;
    }
  }

  /**
   * Returns the license and playback durations remaining, or null if the session returns no
   * key status information.
   */
  public static Pair<Long, Long> getDurationsRemaining(DrmSession<?> drmSession) {
    Map<String, String> queryParams = drmSession.queryKeyStatus();
    // If the map exists but lacks a key, that half of the pair is MILLIS_UNSET.
    if (queryParams == null) {
      return null;
    }
    return new Pair<>(
        parseDurationOrDefault(queryParams, "LicenseDurationRemaining"),
        parseDurationOrDefault(queryParams, "PlaybackDurationRemaining"));
  }

}
