/*
 * Exposes a SettingsRepositoryImpl under the SettingsRepository interface by routing it through
 * DatabaseModule.provideSettingsRepository. Each get() call asks the provider for the
 * implementation, then null-checks what the module returns.
 */
package com.solletec.milou.di;

import com.solletec.milou.data.repository.SettingsRepository;
import com.solletec.milou.data.repository.SettingsRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  /**
   * Supplies the concrete implementation; whether repeated calls share one object is decided by
   * the provider given to create().
   */
  private final Provider<SettingsRepositoryImpl> settingsRepositoryImplProvider;

  private DatabaseModule_ProvideSettingsRepositoryFactory(
      Provider<SettingsRepositoryImpl> settingsRepositoryImplProvider) {
    this.settingsRepositoryImplProvider = settingsRepositoryImplProvider;
  }

  @Override
  public SettingsRepository get() {
    return provideSettingsRepository(settingsRepositoryImplProvider.get());
  }

  public static DatabaseModule_ProvideSettingsRepositoryFactory create(
      Provider<SettingsRepositoryImpl> settingsRepositoryImplProvider) {
    return new DatabaseModule_ProvideSettingsRepositoryFactory(settingsRepositoryImplProvider);
  }

  public static SettingsRepository provideSettingsRepository(
      SettingsRepositoryImpl settingsRepositoryImpl) {
    // A null return from the module method causes an exception here rather than a null binding.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSettingsRepository(settingsRepositoryImpl));
  }
}
