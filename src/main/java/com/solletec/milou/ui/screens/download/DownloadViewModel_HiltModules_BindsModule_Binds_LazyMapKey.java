package com.solletec.milou.ui.screens.download;

public final class DownloadViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match DownloadViewModel's fully qualified name, so a rename must update it.
   */
  public static String lazyClassKeyName = "com.solletec.milou.ui.screens.download.DownloadViewModel";

  /**
   * This class is unused and is present only for Dagger internal usage.
   */
  static DownloadViewModel keepFieldType;
}
