/*
 * Compile-time build constants: a debug switch fixed to false, an implementation package name and
 * a build type string.
 */
package boxing;

public final class BoxingConfig2 {
  public static final boolean DEBUG = false;
  public static final String IMPL_PACKAGE = "com.bilibili.boxing_impl";
  public static final String BUILD_TYPE = "release";
}
