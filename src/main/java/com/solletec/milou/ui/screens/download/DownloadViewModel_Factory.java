/*
 * Builds DownloadViewModel objects by constructor injection, taking a DownloadRepository from the
 * provider given to create().
 */
package com.solletec.milou.ui.screens.download;

import com.solletec.milou.data.repository.DownloadRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadViewModel_Factory implements Factory<DownloadViewModel> {
  private final Provider<DownloadRepository> repositoryProvider;

  private DownloadViewModel_Factory(Provider<DownloadRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DownloadViewModel get() {
    // A repository is requested on every call, and each call constructs a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static DownloadViewModel_Factory create(
      Provider<DownloadRepository> repositoryProvider) {
    return new DownloadViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets code that already holds a repository build the view model without going through the
   * provider.
   */
  public static DownloadViewModel newInstance(DownloadRepository repository) {
    return new DownloadViewModel(repository);
  }
}
