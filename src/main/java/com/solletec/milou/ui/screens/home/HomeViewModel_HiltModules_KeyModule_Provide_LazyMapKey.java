package com.solletec.milou.ui.screens.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay equal to HomeViewModel's fully qualified name, or map lookups miss.
   */
  public static String lazyClassKeyName = "com.solletec.milou.ui.screens.home.HomeViewModel";

  /**
   * This class is unused and is present only for Dagger internal usage.
   */
  static HomeViewModel keepFieldType;
}
