/*
 * Declares the hook through which a DownloadForegroundService receives its injected fields.
 */
package com.solletec.milou.data.service;

public interface DownloadForegroundService_GeneratedInjector {
  void injectDownloadForegroundService(DownloadForegroundService downloadForegroundService);
}
