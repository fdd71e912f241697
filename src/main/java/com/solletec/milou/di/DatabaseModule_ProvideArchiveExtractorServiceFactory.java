/*
 * Hands out the ArchiveExtractorService built by the DatabaseModule singleton, rejecting a null
 * result from that provider method. The factory takes no inputs, so one shared instance serves
 * every request.
 */
package com.solletec.milou.di;

import com.solletec.milou.data.service.ArchiveExtractorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideArchiveExtractorServiceFactory implements Factory<ArchiveExtractorService> {
  @Override
  public ArchiveExtractorService get() {
    return provideArchiveExtractorService();
  }

  public static DatabaseModule_ProvideArchiveExtractorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ArchiveExtractorService provideArchiveExtractorService() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // null here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideArchiveExtractorService());
  }

  private static final class InstanceHolder {
    static final DatabaseModule_ProvideArchiveExtractorServiceFactory INSTANCE = new DatabaseModule_ProvideArchiveExtractorServiceFactory();
  }
}
