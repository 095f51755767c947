package app.loader;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A source of bytes that is opened for a {@link DataSpec}, read, then closed.
 */
public interface DataSource {

  /**
   * Value returned by {@link #read} at the end of the data.
   */
  int RESULT_END_OF_INPUT = -1;

  /**
   * Opens the source to read the given data.
   *
   * @return The number of bytes that can be read, or -1 if unknown.
   */
  long open(DataSpec dataSpec) throws IOException;

  /**
   * Reads up to {@code length} bytes into {@code buffer} at {@code offset}.
   *
   * @return The number of bytes read, or {@link #RESULT_END_OF_INPUT} at the end of the data.
   */
  int read(byte[] buffer, int offset, int length) throws IOException;

  /**
   * Returns the {@link Uri} being read (after redirects, if any), or null if not open.
   */
  Uri getUri();

  /**
   * Returns the response headers of the open source; empty if there are none.
   */
  Map<String, List<String>> getResponseHeaders();

  /**
   * Closes the source; it may be opened again afterwards.
   */
  void close() throws IOException;
}
