package app.util;

import android.net.Uri;

import java.util.ArrayDeque;

/**
 * {@link Uri} helpers.
 */
public final class UriUtil {

  private UriUtil() {
  }

  /**
   * Resolves the "." and ".." segments of a {@link Uri}'s path (RFC 3986, section 5.2.4), so that
   * "http://h/a/./b/../c" becomes "http://h/a/c". A Uri without such segments, an opaque one and
   * null are returned as they are.
   */
  public static Uri resolve(Uri uri) {
    if (uri == null || uri.isOpaque()) {
      return uri;
    }
    String path = uri.getEncodedPath();
    if (path == null || !hasDotSegment(path)) {
      return uri;
    }
    return uri.buildUpon().encodedPath(removeDotSegments(path)).build();
  }

  private static boolean hasDotSegment(String path) {
    for (String segment : path.split("/", -1)) {
      if (segment.equals(".") || segment.equals("..")) {
        return true;
      }
    }
    return false;
  }

  private static String removeDotSegments(String path) {
    boolean absolute = path.startsWith("/");
    String[] segments = (absolute ? path.substring(1) : path).split("/", -1);
    ArrayDeque<String> output = new ArrayDeque<>();
    for (int i = 0; i < segments.length; i++) {
      String segment = segments[i];
      boolean last = i == segments.length - 1;
      if (segment.equals(".")) {
        // A trailing "." still names the folder: keep the path ending in "/".
        if (last) {
          output.addLast("");
        }
      } else if (segment.equals("..")) {
        if (!output.isEmpty()) {
          output.removeLast();
        }
        if (last) {
          output.addLast("");
        }
      } else {
        output.addLast(segment);
      }
    }
    StringBuilder result = new StringBuilder(path.length());
    if (absolute) {
      result.append('/');
    }
    boolean first = true;
    for (String segment : output) {
      if (!first) {
        result.append('/');
      }
      result.append(segment);
      first = false;
    }
    return result.toString();
  }
}
