package app.drm;

/**
 * The crypto object of a DRM session: the bound of the session types handled in this package.
 */
public interface DrmCrypto {
}
