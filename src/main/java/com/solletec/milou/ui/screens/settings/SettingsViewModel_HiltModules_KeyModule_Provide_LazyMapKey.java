package com.solletec.milou.ui.screens.settings;

/**
 * Holds the class name used as the @LazyClassKey of the key binding.
 */
public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  /**
   * Must equal the name in the binds key holder; both keys name one class.
   */
  public static String lazyClassKeyName = "com.solletec.milou.ui.screens.settings.SettingsViewModel";
}
