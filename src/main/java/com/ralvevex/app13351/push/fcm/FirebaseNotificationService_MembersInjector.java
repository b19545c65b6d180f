/*
 * Dagger members injector that fills three fields of a FirebaseNotificationService from providers
 * stored at construction. injectMembers asks each provider for a value once per call and passes it
 * to a matching static setter. The setter writes the field directly, so those fields must be
 * visible to this class from inside the package. The static setters can also be called on their
 * own with values obtained elsewhere.
 */
package com.ralvevex.app13351.push.fcm;

import android.content.SharedPreferences;

import com.ralvevex.app13351.component.network.repository.AppConfigRepository;
import com.ralvevex.app13351.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseNotificationService_MembersInjector implements MembersInjector<FirebaseNotificationService> {
  private final Provider<NotificationHandler> notificationHandlerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public FirebaseNotificationService_MembersInjector(
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  /**
   * The factory only wraps the three providers. No provider is queried until injectMembers runs.
   */
  public static MembersInjector<FirebaseNotificationService> create(
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new FirebaseNotificationService_MembersInjector(
        notificationHandlerProvider, sharedPreferencesProvider, appConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(FirebaseNotificationService instance) {
    // Each get() runs once per injection, in a fixed order: notification handler, then shared
    // preferences, then config repository.
    injectNotificationHandler(instance, notificationHandlerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
  }

  public static void injectNotificationHandler(
      FirebaseNotificationService instance, NotificationHandler notificationHandler) {
    instance.notificationHandler = notificationHandler;
  }

  public static void injectSharedPreferences(
      FirebaseNotificationService instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAppConfigRepository(
      FirebaseNotificationService instance, AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
