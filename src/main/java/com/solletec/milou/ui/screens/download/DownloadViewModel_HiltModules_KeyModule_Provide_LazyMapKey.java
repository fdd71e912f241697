package com.solletec.milou.ui.screens.download;

public final class DownloadViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay equal to DownloadViewModel's fully qualified name, or lookups miss.
   */
  public static String lazyClassKeyName = "com.solletec.milou.ui.screens.download.DownloadViewModel";

  /**
   * This class is unused and is present only for Dagger internal usage.
   */
  static DownloadViewModel keepFieldType;
}
