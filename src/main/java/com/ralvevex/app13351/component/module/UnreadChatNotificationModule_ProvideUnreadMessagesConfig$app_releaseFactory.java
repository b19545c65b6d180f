/*
 * Dagger factory that builds an UnreadMessagesConfig. Each get() asks the SharedPreferences
 * provider for an instance and passes it with the module to the static proxy. The proxy calls the
 * module's provides method and rejects a null result. The static create method only stores the
 * module and provider in a new factory.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13351.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory implements Factory<UnreadMessagesConfig> {
  private final UnreadChatNotificationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(
      UnreadChatNotificationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UnreadMessagesConfig get() {
    // The provider is called on every get(), and the factory caches nothing itself.
    return provideUnreadMessagesConfig$app_release(module, sharedPreferencesProvider.get());
  }

  public static UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory create(
      UnreadChatNotificationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link UnreadChatNotificationModule#provideUnreadMessagesConfig$app_release(SharedPreferences)},
   * rejecting a null result.
   */
  public static UnreadMessagesConfig provideUnreadMessagesConfig$app_release(
      UnreadChatNotificationModule instance,
      SharedPreferences sharedPreferences) {
    // A null from the module throws NullPointerException carrying this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        instance.provideUnreadMessagesConfig$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
