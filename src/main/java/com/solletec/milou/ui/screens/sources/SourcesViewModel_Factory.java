/*
 * Builds SourcesViewModel for Dagger from eight dependency providers. create stores the providers,
 * and each get call asks every provider for its value and hands the results to newInstance, which
 * calls the SourcesViewModel constructor. newInstance can also be called on its own with objects
 * that are already built, skipping the providers.
 */
package com.solletec.milou.ui.screens.sources;

import com.solletec.milou.data.local.dao.ConsoleDao;
import com.solletec.milou.data.local.dao.ManufacturerDao;
import com.solletec.milou.data.repository.ConsoleRepository;
import com.solletec.milou.data.repository.DownloadableFileRepository;
import com.solletec.milou.data.repository.SettingsRepository;
import com.solletec.milou.data.service.DatabaseScrapingService;
import com.solletec.milou.data.service.DefaultSourcesLoader;
import com.solletec.milou.data.state.RescanStateHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SourcesViewModel_Factory implements Factory<SourcesViewModel> {
  /**
   * Providers are held rather than their values, so each dependency is resolved only when get
   * runs; whether a provider gives back a shared object or a new one depends on its own binding.
   */
  private final Provider<DatabaseScrapingService> databaseScrapingServiceProvider;

  private final Provider<ManufacturerDao> manufacturerDaoProvider;

  private final Provider<ConsoleDao> consoleDaoProvider;

  private final Provider<DefaultSourcesLoader> defaultSourcesLoaderProvider;

  private final Provider<ConsoleRepository> consoleRepositoryProvider;

  private final Provider<DownloadableFileRepository> downloadableFileRepositoryProvider;

  private final Provider<RescanStateHolder> rescanStateHolderProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Private, so callers go through create; it only stores the providers and resolves none of them.
   */
  private SourcesViewModel_Factory(
      Provider<DatabaseScrapingService> databaseScrapingServiceProvider,
      Provider<ManufacturerDao> manufacturerDaoProvider,
      Provider<ConsoleDao> consoleDaoProvider,
      Provider<DefaultSourcesLoader> defaultSourcesLoaderProvider,
      Provider<ConsoleRepository> consoleRepositoryProvider,
      Provider<DownloadableFileRepository> downloadableFileRepositoryProvider,
      Provider<RescanStateHolder> rescanStateHolderProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.databaseScrapingServiceProvider = databaseScrapingServiceProvider;
    this.manufacturerDaoProvider = manufacturerDaoProvider;
    this.consoleDaoProvider = consoleDaoProvider;
    this.defaultSourcesLoaderProvider = defaultSourcesLoaderProvider;
    this.consoleRepositoryProvider = consoleRepositoryProvider;
    this.downloadableFileRepositoryProvider = downloadableFileRepositoryProvider;
    this.rescanStateHolderProvider = rescanStateHolderProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SourcesViewModel get() {
    // Each call resolves all eight providers and builds a new SourcesViewModel, so two calls give
    // two separate view models; a provider that throws stops the build before the constructor
    // runs.
    return newInstance(databaseScrapingServiceProvider.get(), manufacturerDaoProvider.get(), consoleDaoProvider.get(), defaultSourcesLoaderProvider.get(), consoleRepositoryProvider.get(), downloadableFileRepositoryProvider.get(), rescanStateHolderProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Wraps the providers in a new factory without calling any of them, so nothing is built until
   * get.
   */
  public static SourcesViewModel_Factory create(
      Provider<DatabaseScrapingService> databaseScrapingServiceProvider,
      Provider<ManufacturerDao> manufacturerDaoProvider,
      Provider<ConsoleDao> consoleDaoProvider,
      Provider<DefaultSourcesLoader> defaultSourcesLoaderProvider,
      Provider<ConsoleRepository> consoleRepositoryProvider,
      Provider<DownloadableFileRepository> downloadableFileRepositoryProvider,
      Provider<RescanStateHolder> rescanStateHolderProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SourcesViewModel_Factory(databaseScrapingServiceProvider, manufacturerDaoProvider, consoleDaoProvider, defaultSourcesLoaderProvider, consoleRepositoryProvider, downloadableFileRepositoryProvider, rescanStateHolderProvider, settingsRepositoryProvider);
  }

  /**
   * Builds the view model from already resolved objects, passing them straight to the constructor
   * in the same order; get relies on it, and it needs no factory instance.
   */
  public static SourcesViewModel newInstance(DatabaseScrapingService databaseScrapingService,
      ManufacturerDao manufacturerDao, ConsoleDao consoleDao,
      DefaultSourcesLoader defaultSourcesLoader, ConsoleRepository consoleRepository,
      DownloadableFileRepository downloadableFileRepository, RescanStateHolder rescanStateHolder,
      SettingsRepository settingsRepository) {
    return new SourcesViewModel(databaseScrapingService, manufacturerDao, consoleDao, defaultSourcesLoader, consoleRepository, downloadableFileRepository, rescanStateHolder, settingsRepository);
  }
}
