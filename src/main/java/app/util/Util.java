package app.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Miscellaneous helpers.
 */
public final class Util {

  private Util() {
  }

  /**
   * Closes {@code closeable}, ignoring a null argument and any {@link IOException} it throws.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      // Ignored: the caller has nothing left to do with the resource.
    }
  }
}
