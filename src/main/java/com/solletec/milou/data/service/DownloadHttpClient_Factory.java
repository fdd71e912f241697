/*
 * Creates DownloadHttpClient objects, which take no constructor arguments; the factory keeps no
 * fields, so one factory instance serves every caller.
 */
package com.solletec.milou.data.service;

import dagger.internal.Factory;

public final class DownloadHttpClient_Factory implements Factory<DownloadHttpClient> {
  @Override
  public DownloadHttpClient get() {
    return newInstance();
  }

  public static DownloadHttpClient_Factory create() {
    // The holder class defers building that shared factory until create first runs.
    return InstanceHolder.INSTANCE;
  }

  public static DownloadHttpClient newInstance() {
    return new DownloadHttpClient();
  }

  private static final class InstanceHolder {
    static final DownloadHttpClient_Factory INSTANCE = new DownloadHttpClient_Factory();
  }
}
