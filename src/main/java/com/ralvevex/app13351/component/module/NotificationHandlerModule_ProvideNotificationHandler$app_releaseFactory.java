/*
 * Builds a NotificationHandler from six inputs, a Context, AccountManager, MenuConfigStorage,
 * AppConfigStorage, Gson and UnreadMessagesConfig, by passing them to NotificationHandlerModule.
 * The constructor and create() only store the module and the six providers. When get() runs, it
 * resolves every provider in a fixed order and hands the results to the static helper, which calls
 * the module and rejects a null result. Several of these inputs are types that other factories
 * here produce, such as AccountManager, AppConfigStorage and MenuConfigStorage, so one get() can
 * set off resolution of their own dependencies through whatever providers were passed in. No
 * instance is cached here, so each get() repeats all six lookups and the module call.
 */
package com.ralvevex.app13351.component.module;

import android.content.Context;

import com.ralvevex.app13351.component.AccountManager;
import com.ralvevex.app13351.component.AppConfigStorage;
import com.ralvevex.app13351.component.MenuConfigStorage;
import com.ralvevex.app13351.component.notification.NotificationHandler;
import com.ralvevex.app13351.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory
        implements Factory<NotificationHandler> {
    /**
     * The module whose provide method assembles the handler; shared by get() and the static helper
     * path.
     */
    private final NotificationHandlerModule module;

    /**
     * Held as a Provider like the others, so the Context is only obtained when a handler is
     * requested.
     */
    private final Provider<Context> contextProvider;

    /**
     * Resolving this provider may in turn resolve preferences, unread-messages config and Gson if
     * it is backed by the AccountManager factory.
     */
    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<MenuConfigStorage> menuConfigStorageProvider;

    private final Provider<AppConfigStorage> appConfigStorageProvider;

    private final Provider<Gson> gsonProvider;

    /**
     * Resolved last in get(). The same UnreadMessagesConfig type is also an input to the
     * AccountManager provision, so it can be requested twice in one get() if neither provider
     * shares instances.
     */
    private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

    public NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
            NotificationHandlerModule module,
            Provider<Context> contextProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MenuConfigStorage> menuConfigStorageProvider,
            Provider<AppConfigStorage> appConfigStorageProvider,
            Provider<Gson> gsonProvider,
            Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.menuConfigStorageProvider = menuConfigStorageProvider;
        this.appConfigStorageProvider = appConfigStorageProvider;
        this.gsonProvider = gsonProvider;
        this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    }

    @Override
    public NotificationHandler get() {
        // Arguments are evaluated left to right: context, account manager, menu config, app
        // config, Gson, unread config. An exception from any provider stops the rest, and the
        // module is then not called.
        return provideNotificationHandler$app_release(
                module,
                contextProvider.get(),
                accountManagerProvider.get(),
                menuConfigStorageProvider.get(),
                appConfigStorageProvider.get(),
                gsonProvider.get(),
                unreadMessagesConfigProvider.get());
    }

    /**
     * Parameter order here must line up with the constructor; swapping two providers of the same
     * type would go unnoticed by the compiler only if their types matched, and here every type
     * differs.
     */
    public static NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory create(
            NotificationHandlerModule module,
            Provider<Context> contextProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MenuConfigStorage> menuConfigStorageProvider,
            Provider<AppConfigStorage> appConfigStorageProvider,
            Provider<Gson> gsonProvider,
            Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
        return new NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
                module,
                contextProvider,
                accountManagerProvider,
                menuConfigStorageProvider,
                appConfigStorageProvider,
                gsonProvider,
                unreadMessagesConfigProvider);
    }

    /**
     * Entry point for callers holding already-resolved values. A null from the module becomes a
     * NullPointerException with the message below instead of a null handler being injected.
     */
    public static NotificationHandler provideNotificationHandler$app_release(
            NotificationHandlerModule instance,
            Context context,
            AccountManager accountManager,
            MenuConfigStorage menuConfigStorage,
            AppConfigStorage appConfigStorage,
            Gson gson,
            UnreadMessagesConfig unreadMessagesConfig) {
        return Preconditions.checkNotNull(
                instance.provideNotificationHandler$app_release(
                        context,
                        accountManager,
                        menuConfigStorage,
                        appConfigStorage,
                        gson,
                        unreadMessagesConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
