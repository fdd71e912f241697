package com.solletec.milou.ui.screens.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match HomeViewModel's fully qualified name; a rename must update this string.
   */
  public static String lazyClassKeyName = "com.solletec.milou.ui.screens.home.HomeViewModel";

  /**
   * This class is unused and is present only for Dagger internal usage.
   */
  static HomeViewModel keepFieldType;
}
