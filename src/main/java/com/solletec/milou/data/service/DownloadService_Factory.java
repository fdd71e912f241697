/*
 * Wires together DownloadService, the object with the most dependencies in this set: a Context,
 * the SettingsRepository, an archive extractor, a speed controller, an HTTP client, a progress
 * tracker and a file manager. create stores one Provider for each, and get resolves all seven and
 * passes them to newInstance, which constructs the service. Four of these dependencies have their
 * own factories here, so DownloadSpeedController also draws on the SettingsRepository and
 * DownloadFileManager on Context, settings and consoles; DownloadForegroundService then receives
 * the finished service through its members injector.
 */
package com.solletec.milou.data.service;

import android.content.Context;

import com.solletec.milou.data.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadService_Factory implements Factory<DownloadService> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ArchiveExtractorService> archiveExtractorServiceProvider;

  private final Provider<DownloadSpeedController> downloadSpeedControllerProvider;

  private final Provider<DownloadHttpClient> downloadHttpClientProvider;

  private final Provider<DownloadProgressTracker> downloadProgressTrackerProvider;

  private final Provider<DownloadFileManager> downloadFileManagerProvider;

  private DownloadService_Factory(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ArchiveExtractorService> archiveExtractorServiceProvider,
      Provider<DownloadSpeedController> downloadSpeedControllerProvider,
      Provider<DownloadHttpClient> downloadHttpClientProvider,
      Provider<DownloadProgressTracker> downloadProgressTrackerProvider,
      Provider<DownloadFileManager> downloadFileManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.archiveExtractorServiceProvider = archiveExtractorServiceProvider;
    this.downloadSpeedControllerProvider = downloadSpeedControllerProvider;
    this.downloadHttpClientProvider = downloadHttpClientProvider;
    this.downloadProgressTrackerProvider = downloadProgressTrackerProvider;
    this.downloadFileManagerProvider = downloadFileManagerProvider;
  }

  @Override
  public DownloadService get() {
    // All seven providers are resolved left to right before the constructor runs, so an exception
    // from any of them aborts construction before a DownloadService exists, and providers earlier
    // in the list have already been queried.
    return newInstance(contextProvider.get(), settingsRepositoryProvider.get(), archiveExtractorServiceProvider.get(), downloadSpeedControllerProvider.get(), downloadHttpClientProvider.get(), downloadProgressTrackerProvider.get(), downloadFileManagerProvider.get());
  }

  public static DownloadService_Factory create(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ArchiveExtractorService> archiveExtractorServiceProvider,
      Provider<DownloadSpeedController> downloadSpeedControllerProvider,
      Provider<DownloadHttpClient> downloadHttpClientProvider,
      Provider<DownloadProgressTracker> downloadProgressTrackerProvider,
      Provider<DownloadFileManager> downloadFileManagerProvider) {
    return new DownloadService_Factory(contextProvider, settingsRepositoryProvider, archiveExtractorServiceProvider, downloadSpeedControllerProvider, downloadHttpClientProvider, downloadProgressTrackerProvider, downloadFileManagerProvider);
  }

  public static DownloadService newInstance(Context context,
      SettingsRepository settingsRepository, ArchiveExtractorService archiveExtractorService,
      DownloadSpeedController downloadSpeedController,
      DownloadHttpClient downloadHttpClient, DownloadProgressTracker downloadProgressTracker,
      DownloadFileManager downloadFileManager) {
    // Argument order mirrors the DownloadService constructor; any change to its parameters must be
    // carried into this method, into get and into create together.
    return new DownloadService(context, settingsRepository, archiveExtractorService, downloadSpeedController, downloadHttpClient, downloadProgressTracker, downloadFileManager);
  }
}
