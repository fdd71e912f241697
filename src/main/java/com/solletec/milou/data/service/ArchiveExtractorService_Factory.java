/*
 * Produces ArchiveExtractorService objects, which need no dependencies, so the factory itself
 * holds no state.
 */
package com.solletec.milou.data.service;

import dagger.internal.Factory;

public final class ArchiveExtractorService_Factory implements Factory<ArchiveExtractorService> {
  @Override
  public ArchiveExtractorService get() {
    return newInstance();
  }

  public static ArchiveExtractorService_Factory create() {
    // Returns one shared factory from the holder class rather than allocating a new one; the JVM
    // initializes that holder on first access.
    return InstanceHolder.INSTANCE;
  }

  public static ArchiveExtractorService newInstance() {
    return new ArchiveExtractorService();
  }

  private static final class InstanceHolder {
    static final ArchiveExtractorService_Factory INSTANCE = new ArchiveExtractorService_Factory();
  }
}
