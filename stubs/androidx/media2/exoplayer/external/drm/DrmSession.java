// Stand-in for media2-exoplayer's androidx.media2.exoplayer.external.drm.DrmSession (not served here):
// only the members the project calls.
package androidx.media2.exoplayer.external.drm;

import java.util.Map;

/**
 * A DRM session: reference counted with {@link #acquire()} and {@link #release()}.
 */
public interface DrmSession<T> {

  /**
   * Increments the reference count.
   */
  void acquire();

  /**
   * Decrements the reference count; the session is released when it reaches zero.
   */
  void release();

  /**
   * Returns the key status as name/value pairs, or null if the session has none to give.
   */
  Map<String, String> queryKeyStatus();
}
