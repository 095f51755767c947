package app.drm;

import androidx.media2.exoplayer.external.drm.DrmSession;

/**
 * Utility for handling drm sessions.
 */
public abstract class DrmSessionUtil {

  /**
   * Replaces a currently held {@link DrmSession} with a new {@link DrmSession}. The new session is
   * acquired first, then the old one is released (each only if not null).
   *
   * @param oldSession The {@link DrmSession} to be released.
   * @param newSession The {@link DrmSession} to be acquired.
   */
  public static <T extends DrmCrypto> void replaceSession(DrmSession<T> oldSession, DrmSession<T> newSession) {
    // Returning early on the same instance, including both null, keeps one session from being
    // acquired and released in a single call.
    if (oldSession == newSession) {
      return;
    }
    if (newSession != null) {
      newSession.acquire();
    }
    if (oldSession != null) {
      oldSession.release();
    }
  }
}
