/*
 * Registers DownloadViewModel in two Hilt maps keyed by class. BindsModule maps the view model
 * instance and KeyModule maps a true flag, both keyed through LazyClassKey by the class's name
 * string.
 */
package com.solletec.milou.ui.screens.download;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadViewModel_HiltModules {
  /**
   * Private constructor keeps this outer class a container for the two nested modules only.
   */
  private DownloadViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DownloadViewModel.class)
    public abstract ViewModel binds(DownloadViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DownloadViewModel.class)
    public static boolean provide() {
        // Constant true, so the entry carries no data beyond its DownloadViewModel key.
        return true;
    }
  }
}
