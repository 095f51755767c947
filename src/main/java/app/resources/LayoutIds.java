package app.resources;

/**
 * Resource id constant.
 */
public final class LayoutIds {

  /**
   * A compile-time constant, so referencing classes inline it and must be recompiled when it
   * changes.
   */
  public static final int layoutId = 2130969360;
}
