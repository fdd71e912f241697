package com.solletec.milou.ui.screens.settings;

/**
 * Holds the class name used as the @LazyClassKey of the ViewModel binding.
 */
public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  /**
   * Must match SettingsViewModel's fully qualified name; renaming or moving the class needs this
   * updated.
   */
  public static String lazyClassKeyName = "com.solletec.milou.ui.screens.settings.SettingsViewModel";
}
