package app.drm;

/**
 * Listener of events coming from DRM session callbacks/events.
 */
public interface DrmEventListener {

  /**
   * Called when a drm session is acquired successfully.
   */
  void onSessionAcquired();

  /**
   * Called when a drm session is released.
   */
  void onSessionReleased();

  /**
   * Called when a drm session encounters an error.
   * @param error the exception that caused the error.
   */
  void onSessionError(Exception error);

  /**
   * Called when the drm keys are loaded.
   */
  void onKeysLoaded();

  /**
   * Called when the drm keys are removed.
   */
  void onKeysRemoved();
}
