package app.drm;

import androidx.media2.exoplayer.external.drm.DrmSessionManager;

/**
 * Helpers around the static placeholder {@link DrmSessionManager} instance.
 */
public abstract class DrmSessionPlaceholder {

  /**
   * Returns the static placeholder {@link DrmSessionManager}.
   */
  public static <T extends DrmCrypto> DrmSessionManager<T> getPlaceholderSession() {
    // The raw double cast lets the shared field be returned under any caller's T; unchecked.
    return (DrmSessionManager<T>) (DrmSessionManager) DrmSessionManager.DUMMY;
  }

  /**
   * Touches the static placeholder {@link DrmSessionManager}, to make sure it is initialized.
   */
  public static void touchPlaceholderSession() {
    // Reading the static field triggers class initialization of DrmSessionManager; the local's
    // value is not needed.
    DrmSessionManager<DrmCrypto> placeholder = DrmSessionManager.DUMMY;
  }

  /**
   * Returns the cryptoType to use for a given {@link DrmSessionManager}; always 0.
   */
  public static int getCryptoType(DrmSessionManager drmSession) {
    return 0;
  }

}
