/*
 * Builds DownloadSpeedController objects, each given a SettingsRepository fetched from a Dagger
 * Provider when get is called. create stores that provider, get resolves it and newInstance runs
 * the constructor; the same settings dependency is also requested by DownloadService and
 * DownloadFileManager.
 */
package com.solletec.milou.data.service;

import com.solletec.milou.data.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadSpeedController_Factory implements Factory<DownloadSpeedController> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private DownloadSpeedController_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public DownloadSpeedController get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static DownloadSpeedController_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new DownloadSpeedController_Factory(settingsRepositoryProvider);
  }

  public static DownloadSpeedController newInstance(SettingsRepository settingsRepository) {
    return new DownloadSpeedController(settingsRepository);
  }
}
