package app.drm;

/**
 * Carries no state; the code argument is ignored.
 */
public final class DrmSessionException extends Exception {

  /**
   * No super arguments are passed, so getMessage() and getCause() return null.
   */
  public DrmSessionException(int code) {
  }
}
