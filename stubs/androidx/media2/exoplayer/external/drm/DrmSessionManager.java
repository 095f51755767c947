// Stand-in for media2-exoplayer's androidx.media2.exoplayer.external.drm.DrmSessionManager (not served
// here): only the members the project calls.
package androidx.media2.exoplayer.external.drm;

/**
 * Manages DRM sessions.
 */
public interface DrmSessionManager<T> {

  /**
   * A placeholder manager that supports no DRM scheme.
   */
  @SuppressWarnings("rawtypes")
  DrmSessionManager DUMMY = new DrmSessionManager() {
  };
}
