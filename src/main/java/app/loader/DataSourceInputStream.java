package app.loader;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} over a {@link DataSource} opened for one {@link DataSpec}. The source is
 * opened by {@link #open()} or by the first read, and closed by {@link #close()}, also when opening
 * it failed.
 */
public final class DataSourceInputStream extends InputStream {

  private final DataSource dataSource;
  private final DataSpec dataSpec;
  private final byte[] singleByteArray = new byte[1];

  private boolean opened;
  private boolean closed;

  public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
  }

  /**
   * Opens the source, if not already open.
   *
   * @throws IOException If the source could not be opened, or the stream is closed.
   */
  public void open() throws IOException {
    checkNotClosed();
    if (!opened) {
      dataSource.open(dataSpec);
      opened = true;
    }
  }

  @Override
  public int read() throws IOException {
    int length = read(singleByteArray, 0, 1);
    return length == -1 ? -1 : (singleByteArray[0] & 0xFF);
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    if (offset < 0 || length < 0 || length > buffer.length - offset) {
      throw new IndexOutOfBoundsException();
    }
    open();
    if (length == 0) {
      return 0;
    }
    int read = dataSource.read(buffer, offset, length);
    return read == DataSource.RESULT_END_OF_INPUT ? -1 : read;
  }

  @Override
  public void close() throws IOException {
    if (!closed) {
      closed = true;
      dataSource.close();
    }
  }

  private void checkNotClosed() throws IOException {
    if (closed) {
      throw new IOException("Stream closed");
    }
  }
}
