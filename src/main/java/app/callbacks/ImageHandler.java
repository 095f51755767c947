package app.callbacks;

/**
 * Handles image requests; a {@link UriCallbackAdapter} is made for it to pass a loaded image's
 * Uri, or the failure, on to the ads listener.
 */
public final class ImageHandler {
}
