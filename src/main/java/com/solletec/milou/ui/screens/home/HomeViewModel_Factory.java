/*
 * Builds HomeViewModel objects from four dependencies: a DownloadableFileRepository, a
 * ConsoleRepository, a DownloadService and a SettingsRepository, each held as a provider. get()
 * resolves all four and passes them to the constructor through newInstance, so every call yields a
 * new view model. The providers are only stored at construction, so nothing is resolved until
 * get() runs.
 */
package com.solletec.milou.ui.screens.home;

import com.solletec.milou.data.repository.ConsoleRepository;
import com.solletec.milou.data.repository.DownloadableFileRepository;
import com.solletec.milou.data.repository.SettingsRepository;
import com.solletec.milou.data.service.DownloadService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Provider for the DownloadableFileRepository, which fills the constructor's first parameter,
   * named simply repository.
   */
  private final Provider<DownloadableFileRepository> repositoryProvider;

  private final Provider<ConsoleRepository> consoleRepositoryProvider;

  private final Provider<DownloadService> downloadServiceProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private HomeViewModel_Factory(Provider<DownloadableFileRepository> repositoryProvider,
      Provider<ConsoleRepository> consoleRepositoryProvider,
      Provider<DownloadService> downloadServiceProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.consoleRepositoryProvider = consoleRepositoryProvider;
    this.downloadServiceProvider = downloadServiceProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are resolved left to right in constructor argument order; if one of them throws,
    // no view model is built and later providers are not called.
    return newInstance(repositoryProvider.get(), consoleRepositoryProvider.get(), downloadServiceProvider.get(), settingsRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<DownloadableFileRepository> repositoryProvider,
      Provider<ConsoleRepository> consoleRepositoryProvider,
      Provider<DownloadService> downloadServiceProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    // The four providers are stored as given, with no null check in this method.
    return new HomeViewModel_Factory(repositoryProvider, consoleRepositoryProvider, downloadServiceProvider, settingsRepositoryProvider);
  }

  /**
   * Same parameter order as the HomeViewModel constructor; lets code that already holds the four
   * dependencies skip the providers.
   */
  public static HomeViewModel newInstance(DownloadableFileRepository repository,
      ConsoleRepository consoleRepository, DownloadService downloadService,
      SettingsRepository settingsRepository) {
    return new HomeViewModel(repository, consoleRepository, downloadService, settingsRepository);
  }
}
