/*
 * Sets the appConfigRepository field of a UserLocationService for Dagger member injection, taking
 * the value from a Provider held since construction.
 */
package com.ralvevex.app13351;

import com.ralvevex.app13351.component.network.repository.AppConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public UserLocationService_MembersInjector(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  public static MembersInjector<UserLocationService> create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new UserLocationService_MembersInjector(appConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(UserLocationService instance) {
    // Calls get on every injection, so a second call on the same service overwrites the field with
    // whatever the provider yields then.
    instance.appConfigRepository = appConfigRepositoryProvider.get();
  }

  /**
   * Static setter for assigning a repository already in hand without a provider; the value, null
   * included, is stored unchecked.
   */
  public static void injectAppConfigRepository(
      UserLocationService instance, AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
