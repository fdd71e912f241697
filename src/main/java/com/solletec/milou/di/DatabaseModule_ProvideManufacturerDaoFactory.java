/*
 * Produces a ManufacturerDao from a MilouDatabase through DatabaseModule.provideManufacturerDao.
 * get() resolves the database from its provider first, and the static method rejects a null DAO.
 */
package com.solletec.milou.di;

import com.solletec.milou.data.local.MilouDatabase;
import com.solletec.milou.data.local.dao.ManufacturerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideManufacturerDaoFactory implements Factory<ManufacturerDao> {
  private final Provider<MilouDatabase> dbProvider;

  private DatabaseModule_ProvideManufacturerDaoFactory(Provider<MilouDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ManufacturerDao get() {
    return provideManufacturerDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideManufacturerDaoFactory create(
      Provider<MilouDatabase> dbProvider) {
    return new DatabaseModule_ProvideManufacturerDaoFactory(dbProvider);
  }

  public static ManufacturerDao provideManufacturerDao(MilouDatabase db) {
    // checkNotNullFromProvides throws on a null module result, so no null DAO reaches callers.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideManufacturerDao(db));
  }
}
