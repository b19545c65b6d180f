/*
 * Dagger module providing an AppIdStorage that keeps one integer app id in shared preferences and
 * falls back to the built-in default 13351 when none is stored.
 */
package com.ralvevex.app13351.component.module

import android.content.SharedPreferences

import com.ralvevex.app13351.AppIdStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppIdStorageModule {

    companion object {
        private const val APP_ID_PREF = "com.ralvevex.app13351::APP_ID_PREF"
    }

    @Provides
    @Singleton
    internal fun provideAppIdStorage(sharedPreferences: SharedPreferences): AppIdStorage {
        return object : AppIdStorage {
            override fun isStored(): Boolean {
                return sharedPreferences.contains(APP_ID_PREF)
            }

            override fun store(appId: Int) {
                sharedPreferences.edit()
                        .putInt(APP_ID_PREF, appId)
                        .apply()
            }

            /**
             * Example: before any store call, isStored is false and 13351 is returned; after
             * store(42), 42 is returned.
             */
            override fun getAppId(): Int {
                return if (isStored()) {
                    sharedPreferences.getInt(APP_ID_PREF, 13351)
                } else {
                    13351
                }
            }
        }
    }
}
