package adconfig;

/**
 * Video options handed to {@link ads.options.NativeAdOptions}; it carries no settings of its own
 * yet, so an instance only marks that video options were given.
 */
public final class VideoSettings {
}
