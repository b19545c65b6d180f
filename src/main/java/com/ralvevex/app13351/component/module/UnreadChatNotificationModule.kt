/*
 * Provides one UnreadMessagesConfig per component, built on the SharedPreferences singleton that
 * SharedPreferencesModule supplies.
 */
package com.ralvevex.app13351.component.module

import android.content.SharedPreferences
import com.ralvevex.app13351.component.stat.UnreadMessagesConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UnreadChatNotificationModule {

    @Provides
    @Singleton
    internal fun provideUnreadMessagesConfig(sharedPreferences: SharedPreferences): UnreadMessagesConfig {
        return UnreadMessagesConfig(sharedPreferences)
    }
}
