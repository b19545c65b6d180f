/*
 * Provides the app's default SharedPreferences, obtained from the Application, as one shared
 * @Singleton, which UnreadChatNotificationModule's provider takes as input.
 */
package com.ralvevex.app13351.component.module

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SharedPreferencesModule {

    @Provides
    @Singleton
    internal fun provideSharedPreferences(application: Application): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }
}
