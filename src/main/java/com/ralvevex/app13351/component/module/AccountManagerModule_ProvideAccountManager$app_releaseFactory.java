/*
 * Supplies AccountManager objects to a Dagger graph by taking a SharedPreferences, an
 * UnreadMessagesConfig and a Gson from their providers and passing them to AccountManagerModule.
 * The constructor and create() only store the module and the providers, so no dependency is
 * resolved until get() runs. Each get() call asks all three providers again and calls the module
 * method again. This class keeps no cached result, so if a single shared instance is wanted it has
 * to come from elsewhere in the graph.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13351.component.AccountManager;
import com.ralvevex.app13351.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManager$app_releaseFactory
        implements Factory<AccountManager> {
    /**
     * The module whose provide method actually builds the AccountManager; get() and the static
     * helper both call through it.
     */
    private final AccountManagerModule module;

    /**
     * Providers are kept unresolved so that preferences, config and Gson are only created when an
     * AccountManager is first requested.
     */
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

    private final Provider<Gson> gsonProvider;

    public AccountManagerModule_ProvideAccountManager$app_releaseFactory(
            AccountManagerModule module,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
            Provider<Gson> gsonProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public AccountManager get() {
        // Java evaluates these arguments left to right, so preferences are fetched first, then the
        // unread-messages config, then Gson. If one provider throws, the later ones are never
        // asked.
        return provideAccountManager$app_release(
                module,
                sharedPreferencesProvider.get(),
                unreadMessagesConfigProvider.get(),
                gsonProvider.get());
    }

    public static AccountManagerModule_ProvideAccountManager$app_releaseFactory create(
            AccountManagerModule module,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
            Provider<Gson> gsonProvider) {
        return new AccountManagerModule_ProvideAccountManager$app_releaseFactory(
                module,
                sharedPreferencesProvider,
                unreadMessagesConfigProvider,
                gsonProvider);
    }

    /**
     * Static entry point for callers that already hold resolved dependencies. checkNotNull turns a
     * null from the module into a NullPointerException with this message, so null never reaches an
     * injection site.
     */
    public static AccountManager provideAccountManager$app_release(
            AccountManagerModule instance,
            SharedPreferences sharedPreferences,
            UnreadMessagesConfig unreadMessagesConfig,
            Gson gson) {
        return Preconditions.checkNotNull(
                instance.provideAccountManager$app_release(
                        sharedPreferences, unreadMessagesConfig, gson),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
