/*
 * Dagger module that builds one MarketingPopupConfig over the graph's shared preferences. Its
 * provider has the same name as the one in LoginPopupConfigModule, which does not clash because
 * Dagger binds by return type.
 */
package com.ralvevex.app13351.component.module

import android.content.SharedPreferences

import com.ralvevex.app13351.component.stat.MarketingPopupConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class MarketingPopupConfigModule {

    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences): MarketingPopupConfig {
        return MarketingPopupConfig(sharedPreferences);
    }
}
