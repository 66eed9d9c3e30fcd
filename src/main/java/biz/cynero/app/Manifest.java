package biz.cynero.app;

/** Fallback for when the Library Manifest has not been included. */

public final class Manifest {
  /**
   * Nested lowercase class follows the Android Manifest.permission naming layout.
   */
  public static final class permission {
    /**
     * Prefixed with the app package, as custom permission names are by convention.
     */
    public static final String JPUSH_MESSAGE = "biz.cynero.app.permission.JPUSH_MESSAGE";
  }
}
