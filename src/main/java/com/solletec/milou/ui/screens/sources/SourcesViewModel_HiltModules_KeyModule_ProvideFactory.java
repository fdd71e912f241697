/*
 * Supplies the Boolean map entry that KeyModule contributes for SourcesViewModel: get and provide
 * both delegate to KeyModule.provide, which returns true, and create hands back one shared
 * instance held in a lazily initialized nested class.
 */
package com.solletec.milou.ui.screens.sources;

import dagger.internal.Factory;

public final class SourcesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SourcesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SourcesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SourcesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SourcesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
