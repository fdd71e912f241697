/*
 * Supplies VersionCheckerService objects built around a Gson instance obtained from a Dagger
 * Provider. create keeps the provider, and each get resolves it and passes the Gson object to
 * newInstance for construction.
 */
package com.solletec.milou.data.service;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VersionCheckerService_Factory implements Factory<VersionCheckerService> {
  private final Provider<Gson> gsonProvider;

  private VersionCheckerService_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VersionCheckerService get() {
    return newInstance(gsonProvider.get());
  }

  public static VersionCheckerService_Factory create(Provider<Gson> gsonProvider) {
    return new VersionCheckerService_Factory(gsonProvider);
  }

  public static VersionCheckerService newInstance(Gson gson) {
    return new VersionCheckerService(gson);
  }
}
