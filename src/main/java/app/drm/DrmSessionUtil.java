package app.drm;

import androidx.media2.exoplayer.external.drm.k_2;

/**
 * Utility for handling drm sessions.
 */
public abstract class DrmSessionUtil {

  /**
   * Replaces a currently held {@link k_2} with a new {@link k_2}. The new session is acquired
   * first, then the old one is released (each only if not null).
   *
   * @param oldSession The {@link k_2} to be released.
   * @param newSession The {@link k_2} to be acquired.
   */
  public static <T extends DrmCrypto> void replaceSession(k_2<T> oldSession, k_2<T> newSession) {
    // Returning early on the same instance, including both null, keeps one session from being
    // acquired and released in a single call.
    if (oldSession == newSession) {
      return;
    }
    if (newSession != null) {
      newSession.c();
    }
    if (oldSession != null) {
      oldSession.b();
    }
  }
}
