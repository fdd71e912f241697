/*
 * Produces a DownloadableFileDao from a MilouDatabase by calling
 * DatabaseModule.provideDownloadableFileDao. The database comes from the provider given to
 * create(), and the returned DAO is checked for null.
 */
package com.solletec.milou.di;

import com.solletec.milou.data.local.MilouDatabase;
import com.solletec.milou.data.local.dao.DownloadableFileDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDownloadableFileDaoFactory implements Factory<DownloadableFileDao> {
  private final Provider<MilouDatabase> dbProvider;

  private DatabaseModule_ProvideDownloadableFileDaoFactory(Provider<MilouDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DownloadableFileDao get() {
    // The database is resolved only when a DAO is requested, not when the factory is built.
    return provideDownloadableFileDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideDownloadableFileDaoFactory create(
      Provider<MilouDatabase> dbProvider) {
    return new DatabaseModule_ProvideDownloadableFileDaoFactory(dbProvider);
  }

  public static DownloadableFileDao provideDownloadableFileDao(MilouDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDownloadableFileDao(db));
  }
}
