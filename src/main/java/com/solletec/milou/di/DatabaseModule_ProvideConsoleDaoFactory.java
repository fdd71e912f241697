/*
 * Turns a MilouDatabase from an injected provider into a ConsoleDao through DatabaseModule. get()
 * resolves the database and passes it to the static provide method, which rejects a null result.
 */
package com.solletec.milou.di;

import com.solletec.milou.data.local.MilouDatabase;
import com.solletec.milou.data.local.dao.ConsoleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideConsoleDaoFactory implements Factory<ConsoleDao> {
  private final Provider<MilouDatabase> dbProvider;

  private DatabaseModule_ProvideConsoleDaoFactory(Provider<MilouDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ConsoleDao get() {
    // The database is fetched here on each call, not in the constructor, so creating the factory
    // does not create the database.
    return provideConsoleDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideConsoleDaoFactory create(
      Provider<MilouDatabase> dbProvider) {
    return new DatabaseModule_ProvideConsoleDaoFactory(dbProvider);
  }

  public static ConsoleDao provideConsoleDao(MilouDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideConsoleDao(db));
  }
}
