/*
 * Hook through which a Dagger component injects an existing LocationUpdateService.
 */
package ru.cydarex.mappacourier.service;

public interface LocationUpdateService_GeneratedInjector {
  void injectLocationUpdateService(LocationUpdateService locationUpdateService);
}
