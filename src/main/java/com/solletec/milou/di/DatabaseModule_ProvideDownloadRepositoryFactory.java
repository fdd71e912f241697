/*
 * Exposes a DownloadRepositoryImpl under the DownloadRepository interface by passing it through
 * DatabaseModule.provideDownloadRepository. get() pulls the implementation from its provider on
 * each call, and the result is null-checked before it is returned.
 */
package com.solletec.milou.di;

import com.solletec.milou.data.repository.DownloadRepository;
import com.solletec.milou.data.repository.DownloadRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDownloadRepositoryFactory implements Factory<DownloadRepository> {
  /**
   * Source of the concrete implementation; whether it yields a new object each time depends on the
   * provider passed to create().
   */
  private final Provider<DownloadRepositoryImpl> downloadRepositoryImplProvider;

  private DatabaseModule_ProvideDownloadRepositoryFactory(
      Provider<DownloadRepositoryImpl> downloadRepositoryImplProvider) {
    this.downloadRepositoryImplProvider = downloadRepositoryImplProvider;
  }

  @Override
  public DownloadRepository get() {
    return provideDownloadRepository(downloadRepositoryImplProvider.get());
  }

  public static DatabaseModule_ProvideDownloadRepositoryFactory create(
      Provider<DownloadRepositoryImpl> downloadRepositoryImplProvider) {
    return new DatabaseModule_ProvideDownloadRepositoryFactory(downloadRepositoryImplProvider);
  }

  public static DownloadRepository provideDownloadRepository(
      DownloadRepositoryImpl downloadRepositoryImpl) {
    // A null from the module method makes checkNotNullFromProvides throw instead of letting null
    // be injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDownloadRepository(downloadRepositoryImpl));
  }
}
