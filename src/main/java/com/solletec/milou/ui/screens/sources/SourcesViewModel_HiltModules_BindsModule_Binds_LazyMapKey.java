package com.solletec.milou.ui.screens.sources;

/**
 * Holds the class name used as the @LazyClassKey of the ViewModel binding.
 */
public final class SourcesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SourcesViewModel keepFieldType;

  /**
   * Must match SourcesViewModel's fully qualified name; renaming or moving the class needs this
   * updated.
   */
  public static String lazyClassKeyName = "com.solletec.milou.ui.screens.sources.SourcesViewModel";
}
