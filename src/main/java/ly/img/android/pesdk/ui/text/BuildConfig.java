package ly.img.android.pesdk.ui.text;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ly.img.android.pesdk.ui.text";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use
   * LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "ly.img.android.pesdk.ui.text";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7004000;
  public static final String VERSION_NAME = "7.4.0";
}
