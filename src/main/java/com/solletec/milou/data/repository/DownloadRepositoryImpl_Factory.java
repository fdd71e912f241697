/*
 * Supplies DownloadRepositoryImpl instances to Dagger. The factory holds a Provider of
 * DownloadService, and get resolves that provider and hands the result to newInstance, which
 * builds a new repository each time. newInstance can also be called directly with a service
 * already in hand.
 */
package com.solletec.milou.data.repository;

import com.solletec.milou.data.service.DownloadService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadRepositoryImpl_Factory implements Factory<DownloadRepositoryImpl> {
  private final Provider<DownloadService> downloadServiceProvider;

  private DownloadRepositoryImpl_Factory(Provider<DownloadService> downloadServiceProvider) {
    this.downloadServiceProvider = downloadServiceProvider;
  }

  @Override
  public DownloadRepositoryImpl get() {
    return newInstance(downloadServiceProvider.get());
  }

  public static DownloadRepositoryImpl_Factory create(
      Provider<DownloadService> downloadServiceProvider) {
    return new DownloadRepositoryImpl_Factory(downloadServiceProvider);
  }

  public static DownloadRepositoryImpl newInstance(DownloadService downloadService) {
    return new DownloadRepositoryImpl(downloadService);
  }
}
