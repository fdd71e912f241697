/*
 * Fills the fields of an existing DownloadForegroundService instead of constructing one. create
 * stores providers for a DownloadService and a DownloadProgressTracker; injectMembers resolves
 * each and writes it into the instance through the two static helpers below.
 */
package com.solletec.milou.data.service;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DownloadForegroundService_MembersInjector implements MembersInjector<DownloadForegroundService> {
  private final Provider<DownloadService> downloadServiceProvider;

  private final Provider<DownloadProgressTracker> downloadProgressTrackerProvider;

  private DownloadForegroundService_MembersInjector(
      Provider<DownloadService> downloadServiceProvider,
      Provider<DownloadProgressTracker> downloadProgressTrackerProvider) {
    this.downloadServiceProvider = downloadServiceProvider;
    this.downloadProgressTrackerProvider = downloadProgressTrackerProvider;
  }

  public static MembersInjector<DownloadForegroundService> create(
      Provider<DownloadService> downloadServiceProvider,
      Provider<DownloadProgressTracker> downloadProgressTrackerProvider) {
    return new DownloadForegroundService_MembersInjector(downloadServiceProvider, downloadProgressTrackerProvider);
  }

  @Override
  public void injectMembers(DownloadForegroundService instance) {
    // The service is set before the tracker; if resolving the first provider throws, neither field
    // is written.
    injectDownloadService(instance, downloadServiceProvider.get());
    injectDownloadProgressTracker(instance, downloadProgressTrackerProvider.get());
  }

  public static void injectDownloadService(DownloadForegroundService instance,
      DownloadService downloadService) {
    // The field is assigned directly, so it must be visible from this package; calling this helper
    // alone sets just this dependency without touching the tracker provider.
    instance.downloadService = downloadService;
  }

  public static void injectDownloadProgressTracker(DownloadForegroundService instance,
      DownloadProgressTracker downloadProgressTracker) {
    instance.downloadProgressTracker = downloadProgressTracker;
  }
}
