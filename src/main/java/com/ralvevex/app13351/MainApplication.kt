/*
 * Builds the app-wide Dagger injector when the process starts, makes Picasso's global instance the
 * one the injector provides, and tracks which AppCompatActivity is in front. Other components
 * reach the injector through the application object, as UserLocationService does in its onCreate.
 * currentActivity is set on each resume. It is cleared on pause or destroy only if it still points
 * to that same activity, so a late callback from an outgoing screen cannot wipe the screen that
 * has already resumed.
 */
package com.ralvevex.app13351

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app13351.component.DaggerInjector
import com.ralvevex.app13351.component.Injector
import com.ralvevex.app13351.component.module.AccountManagerModule
import com.ralvevex.app13351.component.module.AppConfigStorageModule
import com.ralvevex.app13351.component.module.AppIdStorageModule
import com.ralvevex.app13351.component.module.AppModule
import com.ralvevex.app13351.component.module.CurrenciesModule
import com.ralvevex.app13351.component.module.GalleryLastPageStorageModule
import com.ralvevex.app13351.component.module.LoginPopupConfigModule
import com.ralvevex.app13351.component.module.MarketingPopupConfigModule
import com.ralvevex.app13351.component.module.MenuConfigStorageModule
import com.ralvevex.app13351.component.module.NotificationHandlerModule
import com.ralvevex.app13351.component.module.ProductCartManagerModule
import com.ralvevex.app13351.component.module.RepositoryModule
import com.ralvevex.app13351.component.module.RestModule
import com.ralvevex.app13351.component.module.ServerApiModule
import com.ralvevex.app13351.component.module.SharedPreferencesModule
import com.ralvevex.app13351.component.module.TokenErrorHandlerModule
import com.ralvevex.app13351.component.module.UnreadChatNotificationModule
import com.squareup.picasso.Picasso
import timber.log.Timber

class MainApplication : Application() {

    /**
     * Null until onCreate assigns it. Callers reach it with safe calls, so code that runs before
     * then gets no injection.
     */
    var injector: Injector? = null

    /**
     * The resumed activity, or null between a pause and the next resume.
     */
    var currentActivity: AppCompatActivity? = null

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        // The suppression covers deprecated members of the generated builder. Every module is
        // still handed in explicitly.
        @Suppress("DEPRECATION")
        val injector = DaggerInjector.builder()
                .appModule(AppModule(this))
                .accountManagerModule(AccountManagerModule())
                .marketingPopupConfigModule(MarketingPopupConfigModule())
                .loginPopupConfigModule(LoginPopupConfigModule())
                .unreadChatNotificationModule(UnreadChatNotificationModule())
                .appConfigStorageModule(AppConfigStorageModule())
                .menuConfigStorageModule(MenuConfigStorageModule())
                .repositoryModule(RepositoryModule())
                .tokenErrorHandlerModule(TokenErrorHandlerModule())
                .restModule(RestModule())
                .serverApiModule(ServerApiModule())
                .sharedPreferencesModule(SharedPreferencesModule())
                .productCartManagerModule(ProductCartManagerModule())
                .currenciesModule(CurrenciesModule())
                .notificationHandlerModule(NotificationHandlerModule())
                .appIdStorageModule(AppIdStorageModule())
                .galleryLastPageStorageModule(GalleryLastPageStorageModule())
                .build()
        this.injector = injector
        // Picasso.get() is used everywhere; it must give the instance built on the shared client.
        // The singleton can be set once per process, and a test host may create the application
        // more than once.
        try {
            Picasso.setSingletonInstance(injector.picasso())
        } catch (e: IllegalStateException) {
            // Logged rather than rethrown. The instance set earlier stays in place and start-up
            // goes on to register the lifecycle callbacks.
            Timber.w("Picasso singleton already set: %s", e.message)
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // An activity that is not an AppCompatActivity sets the field to null rather than
                // leaving the previous screen in it.
                currentActivity = activity as? AppCompatActivity
            }

            override fun onActivityPaused(activity: Activity) = forget(activity)

            override fun onActivityDestroyed(activity: Activity) = forget(activity)

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }
        })
    }

    /**
     * The identity check matters because callbacks of two screens interleave. When A opens B, A is
     * paused, then B is resumed, then A is stopped and destroyed. A's destroy therefore arrives
     * while currentActivity is B, so it must leave B in place.
     */
    private fun forget(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }
}
