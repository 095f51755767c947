package app.loader;

import java.io.IOException;

/**
 * Home of {@link Loadable}, the unit of work that a loader runs.
 */
public final class Loader {

  /**
   * An object that can be loaded.
   */
  public interface Loadable {

    /**
     * Cancels the load.
     */
    void cancel();

    /**
     * Performs the load, returning on completion or cancellation.
     *
     * @throws IOException If the input could not be loaded.
     */
    void load() throws IOException;
  }
}
