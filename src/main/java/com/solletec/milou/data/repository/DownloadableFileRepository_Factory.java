/*
 * Creates DownloadableFileRepository objects from a DownloadableFileDao supplied through a Dagger
 * Provider. The constructor is private, so factories come only from create; get then reads the
 * provider once per call and passes the DAO to newInstance for construction.
 */
package com.solletec.milou.data.repository;

import com.solletec.milou.data.local.dao.DownloadableFileDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadableFileRepository_Factory implements Factory<DownloadableFileRepository> {
  private final Provider<DownloadableFileDao> daoProvider;

  private DownloadableFileRepository_Factory(Provider<DownloadableFileDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public DownloadableFileRepository get() {
    return newInstance(daoProvider.get());
  }

  public static DownloadableFileRepository_Factory create(
      Provider<DownloadableFileDao> daoProvider) {
    return new DownloadableFileRepository_Factory(daoProvider);
  }

  public static DownloadableFileRepository newInstance(DownloadableFileDao dao) {
    return new DownloadableFileRepository(dao);
  }
}
