/*
 * Builds ConsoleRepository objects for Dagger's object graph. create wraps a Provider of
 * ConsoleDao, and each get call asks that provider for a DAO and passes it to newInstance, which
 * calls the constructor.
 */
package com.solletec.milou.data.repository;

import com.solletec.milou.data.local.dao.ConsoleDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConsoleRepository_Factory implements Factory<ConsoleRepository> {
  private final Provider<ConsoleDao> consoleDaoProvider;

  private ConsoleRepository_Factory(Provider<ConsoleDao> consoleDaoProvider) {
    this.consoleDaoProvider = consoleDaoProvider;
  }

  @Override
  public ConsoleRepository get() {
    // Each call constructs a new repository; the DAO comes from the provider on every call, so
    // whether it is reused depends on how that provider is bound.
    return newInstance(consoleDaoProvider.get());
  }

  public static ConsoleRepository_Factory create(Provider<ConsoleDao> consoleDaoProvider) {
    return new ConsoleRepository_Factory(consoleDaoProvider);
  }

  public static ConsoleRepository newInstance(ConsoleDao consoleDao) {
    return new ConsoleRepository(consoleDao);
  }
}
