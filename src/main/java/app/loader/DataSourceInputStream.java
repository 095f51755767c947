package app.loader;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} over a {@link DataSource} opened for one {@link DataSpec} by
 * {@link #open()}; {@link #close()} closes the source.
 */
public final class DataSourceInputStream extends InputStream {

  private final DataSource dataSource;
  private final DataSpec dataSpec;

  public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
  }

  public void open() throws IOException {
    dataSource.open(dataSpec);
  }

  @Override
  public int read() throws IOException {
    byte[] single = new byte[1];
    return read(single, 0, 1) == -1 ? -1 : (single[0] & 0xFF);
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    int read = dataSource.read(buffer, offset, length);
    return read == DataSource.RESULT_END_OF_INPUT ? -1 : read;
  }

  @Override
  public void close() throws IOException {
    dataSource.close();
  }
}
