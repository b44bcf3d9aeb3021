/*
 * Hook through which a Dagger component injects an existing MessagingService.
 */
package ru.cydarex.mappacourier.fcm;

public interface MessagingService_GeneratedInjector {
  void injectMessagingService(MessagingService messagingService);
}
