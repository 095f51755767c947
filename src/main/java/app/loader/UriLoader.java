package app.loader;

import android.net.Uri;

import app.util.UriUtil;
import app.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * A {@link Loader.Loadable} for loading {@link Uri}s.
 */
public final class UriLoader<T> implements Loader.Loadable {

  /**
   * Parses a response corresponding to a {@link Uri}.
   */
  public interface Parser<T> {

    /**
     * Parses response data.
     *
     * @param responseUri The loaded {@link Uri}.
     * @param dataInputStream An {@link InputStream} from which the data can be read.
     * @return The parsed data.
     * @throws IOException If an error occurs reading or parsing the data.
     */
    T parse(Uri responseUri, InputStream dataInputStream) throws IOException;

  }

  /**
   * Request used for the load. When built from a Uri, it is created with the value 1 in its second
   * argument.
   */
  public final DataSpec dataSpec;
  public final int retryCount;

  private final StatsDataSource source;
  private final UriLoader.Parser<? extends T> parser;

  /**
   * Written by load(), possibly on a loader thread, and read by getResult(), so volatile makes the
   * parsed value visible to readers. Stays null until a load has parsed successfully.
   */
  private volatile T data;

  /**
   * @param dataSource A {@link DataSource} to use when loading the data.
   * @param uri The {@code Uri} of the data.
   * @param parser Parses the loaded data.
   */
  public UriLoader(DataSource dataSource, Uri uri, int retryCount, UriLoader.Parser<? extends T> parser) {
    this(dataSource, new DataSpec(uri, 1), retryCount, parser);
  }

  /**
   * @param dataSource A {@link DataSource} to use when loading the data.
   * @param parser Parses the loaded data.
   */
  public UriLoader(DataSource dataSource, DataSpec dataSpec, int retryCount, UriLoader.Parser<? extends T> parser) {
    // The wrapper records bytes read, the response Uri and the response headers, so they can be
    // queried after load().
    this.source = new StatsDataSource(dataSource);
    this.dataSpec = dataSpec;
    this.retryCount = retryCount;
    this.parser = parser;
  }

  /**
   * Returns the number of bytes that have been loaded.
   */
  public long getBytesLoaded() {
    return source.getBytesLoaded();
  }

  /**
   * Cancelling has no effect here, so a running load continues until it finishes or throws.
   */
  @Override
  public final void cancel() {
    // Do nothing.
  }

  @Override
  public final void load() throws IOException {
    source.connect();
    DataSourceInputStream inputStream = new DataSourceInputStream(source, dataSpec);
    // The finally block closes the stream whether parsing returns or throws. If parsing throws,
    // data keeps its previous value.
    try {
      inputStream.open();
      Uri responseUri = source.getResponseUri();
      // The parser receives the resolved response Uri, not the Uri that was requested.
      Uri uri = UriUtil.resolve(responseUri);
      data = parser.parse(uri, inputStream);
    } finally {
      Util.closeQuietly(inputStream);
    }
  }

  /**
   * Returns the headers returned in the response to the load request.
   */
  public Map<String, List<String>> getResponseHeaders() {
    return source.getResponseHeaders();
  }

  /**
   * Returns the parsed data.
   */
  public final T getResult() {
    return data;
  }

  public Uri getUri() {
    return source.getUri();
  }

}
