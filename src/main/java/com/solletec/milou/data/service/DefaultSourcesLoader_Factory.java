/*
 * Builds DefaultSourcesLoader objects from two DAO providers, one for manufacturers and one for
 * consoles, kept in the fields set by create. Each get resolves both providers and passes the DAOs
 * to newInstance in constructor order.
 */
package com.solletec.milou.data.service;

import com.solletec.milou.data.local.dao.ConsoleDao;
import com.solletec.milou.data.local.dao.ManufacturerDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultSourcesLoader_Factory implements Factory<DefaultSourcesLoader> {
  private final Provider<ManufacturerDao> manufacturerDaoProvider;

  private final Provider<ConsoleDao> consoleDaoProvider;

  private DefaultSourcesLoader_Factory(Provider<ManufacturerDao> manufacturerDaoProvider,
      Provider<ConsoleDao> consoleDaoProvider) {
    this.manufacturerDaoProvider = manufacturerDaoProvider;
    this.consoleDaoProvider = consoleDaoProvider;
  }

  @Override
  public DefaultSourcesLoader get() {
    // The manufacturer DAO is fetched before the console DAO, matching the parameter order of
    // newInstance and of the constructor.
    return newInstance(manufacturerDaoProvider.get(), consoleDaoProvider.get());
  }

  public static DefaultSourcesLoader_Factory create(
      Provider<ManufacturerDao> manufacturerDaoProvider,
      Provider<ConsoleDao> consoleDaoProvider) {
    return new DefaultSourcesLoader_Factory(manufacturerDaoProvider, consoleDaoProvider);
  }

  public static DefaultSourcesLoader newInstance(ManufacturerDao manufacturerDao,
      ConsoleDao consoleDao) {
    return new DefaultSourcesLoader(manufacturerDao, consoleDao);
  }
}
