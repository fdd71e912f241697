/*
 * Constructs DatabaseScrapingService objects for Dagger from a DownloadableFileDao. The factory
 * stores the DAO provider passed to create, and each get call fetches a DAO from it and forwards
 * it to newInstance, so a new service is built on every get.
 */
package com.solletec.milou.data.service;

import com.solletec.milou.data.local.dao.DownloadableFileDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DatabaseScrapingService_Factory implements Factory<DatabaseScrapingService> {
  private final Provider<DownloadableFileDao> downloadableFileDaoProvider;

  private DatabaseScrapingService_Factory(Provider<DownloadableFileDao> downloadableFileDaoProvider) {
    this.downloadableFileDaoProvider = downloadableFileDaoProvider;
  }

  @Override
  public DatabaseScrapingService get() {
    return newInstance(downloadableFileDaoProvider.get());
  }

  public static DatabaseScrapingService_Factory create(
      Provider<DownloadableFileDao> downloadableFileDaoProvider) {
    return new DatabaseScrapingService_Factory(downloadableFileDaoProvider);
  }

  public static DatabaseScrapingService newInstance(DownloadableFileDao downloadableFileDao) {
    return new DatabaseScrapingService(downloadableFileDao);
  }
}
