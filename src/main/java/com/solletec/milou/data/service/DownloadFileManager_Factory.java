/*
 * Assembles DownloadFileManager objects from an Android Context, a SettingsRepository and a
 * ConsoleRepository, each reached through a Dagger Provider stored by create. On get the three
 * providers are resolved in that order and their values go to newInstance, which calls the
 * constructor; newInstance can also be used directly when the three objects are already at hand.
 */
package com.solletec.milou.data.service;

import android.content.Context;

import com.solletec.milou.data.repository.ConsoleRepository;
import com.solletec.milou.data.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadFileManager_Factory implements Factory<DownloadFileManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ConsoleRepository> consoleRepositoryProvider;

  private DownloadFileManager_Factory(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ConsoleRepository> consoleRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.consoleRepositoryProvider = consoleRepositoryProvider;
  }

  @Override
  public DownloadFileManager get() {
    // Each get builds a new manager, and the providers are queried again every time rather than
    // cached in this factory.
    return newInstance(contextProvider.get(), settingsRepositoryProvider.get(), consoleRepositoryProvider.get());
  }

  public static DownloadFileManager_Factory create(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ConsoleRepository> consoleRepositoryProvider) {
    return new DownloadFileManager_Factory(contextProvider, settingsRepositoryProvider, consoleRepositoryProvider);
  }

  public static DownloadFileManager newInstance(Context context,
      SettingsRepository settingsRepository, ConsoleRepository consoleRepository) {
    return new DownloadFileManager(context, settingsRepository, consoleRepository);
  }
}
