package app.drm;

import androidx.media2.exoplayer.external.drm.l_2;

/**
 * Helpers around the static placeholder {@link l_2} instance.
 */
public abstract class DrmSessionPlaceholder {

  /**
   * Returns the static placeholder {@link l_2}.
   */
  public static <T extends DrmCrypto> l_2<T> getPlaceholderSession() {
    // The raw double cast lets the shared field be returned under any caller's T; unchecked.
    return (l_2<T>) (l_2) l_2.a;
  }

  /**
   * Touches the static placeholder {@link l_2}, to make sure it is initialized.
   */
  public static void touchPlaceholderSession() {
    // Reading the static field triggers class initialization of l_2; the local's value is not
    // needed.
    l_2<DrmCrypto> placeholder = l_2.a;
  }

  /**
   * Returns the cryptoType to use for a given {@link l_2}; always 0.
   */
  public static int getCryptoType(l_2 drmSession) {
    return 0;
  }

}
