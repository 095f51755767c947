/*
 * Exposes three fixed int ids as static constants, one for each named spacing size.
 */
package app.resources;

/**
 * Resource id constants.
 */
public final class SpacingIds {

  // Spacing definitions
  public static final int spacingSmall = 2131165374;
  public static final int spacingMedium = 2131165375;
  public static final int spacingLarge = 2131165376;
}
