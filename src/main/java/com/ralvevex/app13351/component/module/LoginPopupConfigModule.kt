/*
 * Dagger module that builds one LoginPopupConfig over the graph's shared preferences. Dagger binds
 * by return type, so the provider's method name plays no part.
 */
package com.ralvevex.app13351.component.module

import android.content.SharedPreferences

import com.ralvevex.app13351.component.stat.LoginPopupConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LoginPopupConfigModule {

    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences): LoginPopupConfig {
        return LoginPopupConfig(sharedPreferences);
    }
}
