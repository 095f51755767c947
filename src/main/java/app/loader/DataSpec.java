package app.loader;

import android.net.Uri;

/**
 * Describes what a {@link DataSource} is to open: a {@link Uri} and request flags.
 */
public final class DataSpec {

  /**
   * The location of the data.
   */
  public final Uri uri;

  /**
   * Request flags, passed on as given.
   */
  public final int flags;

  public DataSpec(Uri uri, int flags) {
    this.uri = uri;
    this.flags = flags;
  }
}
