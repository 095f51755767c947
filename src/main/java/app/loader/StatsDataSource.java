package app.loader;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A {@link DataSource} that reads through another and records the bytes read, and the {@link Uri}
 * and response headers of the last open, which stay readable after it is closed.
 */
public final class StatsDataSource implements DataSource {

  private final DataSource dataSource;

  private long bytesRead;
  private Uri lastOpenedUri;
  private Map<String, List<String>> lastResponseHeaders = Collections.emptyMap();

  public StatsDataSource(DataSource dataSource) {
    this.dataSource = dataSource;
  }

  /**
   * Starts a new load: resets the count of bytes read.
   */
  public void connect() {
    bytesRead = 0;
  }

  /**
   * Returns the number of bytes read since the last {@link #connect()}.
   */
  public long getBytesLoaded() {
    return bytesRead;
  }

  /**
   * Returns the {@link Uri} the open source reads from (after redirects), or the last opened one
   * when the source is no longer open.
   */
  public Uri getResponseUri() {
    Uri uri = dataSource.getUri();
    return uri != null ? uri : lastOpenedUri;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // Recorded first, so a failing open still leaves the requested Uri and no stale headers.
    lastOpenedUri = dataSpec.uri;
    lastResponseHeaders = Collections.emptyMap();
    long length = dataSource.open(dataSpec);
    Uri uri = dataSource.getUri();
    if (uri != null) {
      lastOpenedUri = uri;
    }
    Map<String, List<String>> headers = dataSource.getResponseHeaders();
    lastResponseHeaders = headers != null ? headers : Collections.<String, List<String>>emptyMap();
    return length;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    int read = dataSource.read(buffer, offset, length);
    if (read != RESULT_END_OF_INPUT) {
      bytesRead += read;
    }
    return read;
  }

  /**
   * Returns the {@link Uri} of the last open (after redirects), kept after close; null before any
   * open.
   */
  @Override
  public Uri getUri() {
    return lastOpenedUri;
  }

  /**
   * Returns the response headers of the last open, kept after close; empty before any open.
   */
  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return lastResponseHeaders;
  }

  @Override
  public void close() throws IOException {
    dataSource.close();
  }
}
