package app.util;

import android.net.Uri;

/**
 * {@link Uri} helpers.
 */
public final class UriUtil {

  private UriUtil() {
  }

  /**
   * Resolves the "." and ".." segments of a {@link Uri}'s path, so that "http://h/a/./b/../c"
   * becomes "http://h/a/c".
   */
  public static Uri resolve(Uri uri) {
    return Uri.parse(java.net.URI.create(uri.toString()).normalize().toString());
  }
}
