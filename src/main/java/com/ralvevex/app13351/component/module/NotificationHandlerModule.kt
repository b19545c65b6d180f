package com.ralvevex.app13351.component.module

import android.content.Context
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.AppConfigStorage
import com.ralvevex.app13351.component.MenuConfigStorage
import com.ralvevex.app13351.component.notification.NotificationHandler
import com.ralvevex.app13351.component.stat.UnreadMessagesConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger module that builds the single NotificationHandler from components provided by other
 * modules.
 */
@Module
class NotificationHandlerModule {

    @Provides @Singleton
    internal fun provideNotificationHandler(
            context: Context,
            accountManager: AccountManager,
            menuConfigStorage: MenuConfigStorage,
            appConfigStorage: AppConfigStorage,
            gson: Gson,
            unreadMessagesConfig: UnreadMessagesConfig): NotificationHandler {
        return NotificationHandler(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig)
    }
}
