/*
 * Provides, through Dagger, a singleton AppConfigStorage that keeps the app configuration as JSON
 * strings in SharedPreferences, with one key per section. Gson does the encoding and decoding.
 * store() splits an AppConfig into those sections and writes each one. It then hands the
 * currencies to CurrenciesManager and calls reset() on the ResettableLazyManager. Every exposed
 * property is declared through resettableLazy with that same manager and decodes its own key.
 * Lists fall back to empty, flags fall back to false, and most other values are asserted non-null,
 * so reading them before store() has written them throws.
 */
package com.ralvevex.app13351.component.module

import android.content.SharedPreferences
import com.ralvevex.app13351.component.AppConfigStorage
import com.ralvevex.app13351.model.about.SocialLink
import com.ralvevex.app13351.model.about.TermsOfUse
import com.ralvevex.app13351.model.about.shopschedule.ShopSchedule
import com.ralvevex.app13351.model.settings.AppPopup
import com.ralvevex.app13351.model.settings.AppSettings
import com.ralvevex.app13351.model.settings.BookingConfig
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.settings.appbrand.AppBrand
import com.ralvevex.app13351.model.settings.appconfig.AppConfig
import com.ralvevex.app13351.model.settings.appstyle.AppStyle
import com.ralvevex.app13351.model.settings.appstyle.TimeFormat
import com.ralvevex.app13351.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app13351.model.tool.CurrenciesManager
import com.ralvevex.app13351.util.ListParameterizedType
import com.ralvevex.app13351.util.ResettableLazyManager
import com.ralvevex.app13351.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppConfigStorageModule {

    /**
     * Each constant is the SharedPreferences key for one JSON-encoded section. store() and the
     * matching property must use the same key, and renaming a key leaves the values already saved
     * under the old name unread.
     */
    companion object {
        private const val SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF"
        private const val APP_BRAND_PREF = "APP_BRAND_PREF"
        private const val APP_STYLE_PREF = "APP_STYLE_PREF"
        private const val APP_SETTINGS_PREF = "APP_SETTINGS_PREF"
        private const val TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF"
        private const val TERMS_OF_USE_PREF = "TERMS_OF_USE_PREF"
        private const val DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF"
        private const val APP_CURRENCIES_PREF = "APP_CURRENCIES_PREF"
        private const val APP_POPUPS_PREF = "APP_POPUPS_PREF"
        private const val AUTH_POPUP_PREF = "AUTH_POPUP_PREF"
        private const val BOOKING_CONFIG_PREF = "BOOKING_CONFIG_PREF"
        private const val TIME_OFFSET_PREF = "TIME_OFFSET_PREF"
        private const val TIME_FORMAT_PREF = "TIME_FORMAT_PREF"
        private const val KRAMER_APP_PREF = "KRAMER_APP_PREF"
        private const val PRIVATE_APP_PREF = "PRIVATE_APP_PREF"
        private const val SOCIAL_LINKS_PREF = "SOCIAL_LINKS_PREF"
    }

    /**
     * The Singleton scope gives one storage object per component, so every injection point shares
     * the same manager and delegated properties.
     */
    @Provides
    @Singleton
    internal fun provideAppConfigStorage(sharedPreferences: SharedPreferences,
                                         gson: Gson,
                                         currenciesManager: CurrenciesManager): AppConfigStorage {
        return object : AppConfigStorage {

            /**
             * Shared by every resettableLazy property below; store() and disposeCache() call
             * reset() on it.
             */
            private val resettableLazyManager: ResettableLazyManager = ResettableLazyManager()

            /**
             * Decoded as a JSON string. The !! throws NullPointerException when the key was never
             * written, and each !! property below behaves the same way.
             */
            override val termsOfUserFileName: String by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String::class.java)!!
            }

            /**
             * Starts from an empty mutable list and adds the decoded entries only when
             * restoreJsonList returns non-null, so a missing key yields an empty list rather than
             * null. The three lists that follow use the same pattern.
             */
            override val deliveryProviders: MutableList<DeliveryProvider> by resettableLazy(resettableLazyManager) {
                mutableListOf<DeliveryProvider>().apply {
                    restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider::class.java)?.let {
                        addAll(it)
                    }
                }
            }

            override val appPopups: MutableList<AppPopup> by resettableLazy(resettableLazyManager) {
                mutableListOf<AppPopup>().apply {
                    restoreJsonList(APP_POPUPS_PREF, AppPopup::class.java)?.let {
                        addAll(it)
                    }
                }
            }

            override val socialLinks: MutableList<SocialLink> by resettableLazy(resettableLazyManager) {
                mutableListOf<SocialLink>().apply {
                    restoreJsonList(SOCIAL_LINKS_PREF, SocialLink::class.java)?.let {
                        addAll(it)
                    }
                }
            }

            override val availableCurrencies: MutableList<Currency> by resettableLazy(resettableLazyManager) {
                mutableListOf<Currency>().apply {
                    restoreJsonList(APP_CURRENCIES_PREF, Currency::class.java)?.let {
                        addAll(it)
                    }
                }
            }

            /**
             * The only object section left nullable, so a missing key gives null here instead of
             * throwing.
             */
            override val shopSchedule: ShopSchedule? by resettableLazy(resettableLazyManager) {
                restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule::class.java)
            }

            override val appBrand: AppBrand by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java)!!
            }

            override val appStyle: AppStyle by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_STYLE_PREF, AppStyle::class.java)!!
            }

            override val appSettings: AppSettings by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java)!!
            }

            override val termsOfUse: TermsOfUse by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TERMS_OF_USE_PREF, TermsOfUse::class.java)!!
            }

            override val bookingConfig: BookingConfig by resettableLazy(resettableLazyManager) {
                restoreJsonObject(BOOKING_CONFIG_PREF, BookingConfig::class.java)!!
            }

            /**
             * A missing key decodes to null and falls back to false; kramerApp and privateApp
             * below do the same.
             */
            private val authPopupEnable: Boolean by resettableLazy(resettableLazyManager) {
                restoreJsonObject(AUTH_POPUP_PREF, Boolean::class.java) ?: false
            }

            override fun isAuthPopupEnable() = authPopupEnable

            private val kramerApp: Boolean by resettableLazy(resettableLazyManager) {
                restoreJsonObject(KRAMER_APP_PREF, Boolean::class.java) ?: false
            }

            override fun isKramerApp() = kramerApp

            private val privateApp: Boolean by resettableLazy(resettableLazyManager) {
                restoreJsonObject(PRIVATE_APP_PREF, Boolean::class.java) ?: false
            }

            override fun isPrivateApp() = privateApp

            /**
             * Written from appConfig.timeOffsetInHours, so the value counts hours; !! throws if
             * store() has not run yet.
             */
            override val timeOffset: Int by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TIME_OFFSET_PREF, Int::class.java)!!
            }

            override val timeFormat: TimeFormat by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TIME_FORMAT_PREF, TimeFormat::class.java)!!
            }

            /**
             * Reads preferences directly rather than through the delegates. Only brand and
             * settings are checked, so the other !! properties can still throw when this returns
             * true.
             */
            override fun isValid() = restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java) != null &&
                    restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java) != null

            override fun store(appConfig: AppConfig) {
                // The schedule is saved as a ShopSchedule built from the time offset and the daily
                // schedules. The same offset is also written on its own under TIME_OFFSET_PREF
                // further down.
                storeJsonObject(ShopSchedule(appConfig.timeOffsetInHours, appConfig.dailySchedules),
                        SHOP_SCHEDULE_PREF)
                storeJsonObject(appConfig.deliveryProviders, DELIVERY_PROVIDERS_PREF)
                storeJsonObject(appConfig.currencies, APP_CURRENCIES_PREF)
                storeJsonObject(appConfig.isAuthPopupEnable(), AUTH_POPUP_PREF)
                storeJsonObject(appConfig.isKramerApp(), KRAMER_APP_PREF)
                storeJsonObject(appConfig.isPrivate(), PRIVATE_APP_PREF)
                storeJsonObject(appConfig.appPopups, APP_POPUPS_PREF)
                storeJsonObject(appConfig.brand, APP_BRAND_PREF)
                storeJsonObject(appConfig.appStyle, APP_STYLE_PREF)
                storeJsonObject(appConfig.settings, APP_SETTINGS_PREF)
                storeJsonObject(appConfig.termsOfUseFileName, TERMS_OF_USE_FILE_NAME_PREF)
                storeJsonObject(appConfig.termsOfUse, TERMS_OF_USE_PREF)
                storeJsonObject(appConfig.bookingConfig, BOOKING_CONFIG_PREF)
                storeJsonObject(appConfig.socialLinks, SOCIAL_LINKS_PREF)
                storeJsonObject(appConfig.timeOffsetInHours, TIME_OFFSET_PREF)
                storeJsonObject(appConfig.timeFormat, TIME_FORMAT_PREF)
                // Currencies go both to APP_CURRENCIES_PREF and to CurrenciesManager.
                currenciesManager.store(appConfig.currencies)

                // Reset comes only after every key has been written. Each apply() updates the
                // in-memory SharedPreferences at once, even though the disk write happens
                // asynchronously.
                resettableLazyManager.reset()
            }

            /**
             * Only resets the manager; the stored preferences stay untouched.
             */
            override fun disposeCache() {
                resettableLazyManager.reset()
            }

            /**
             * Serialises any value, including Boolean and Int, to JSON and saves it under the key.
             * Each call opens its own editor and calls apply(), so one store() makes one write per
             * key rather than a single atomic batch.
             */
            private fun storeJsonObject(src: Any, key: String) {
                val json = gson.toJson(src)
                sharedPreferences.edit().putString(key, json).apply()
            }

            /**
             * A missing key gives a null string, and Gson returns null for null input, which is
             * why callers must handle null.
             */
            private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
                val storedValue = sharedPreferences.getString(key, null)
                return gson.fromJson(storedValue, classOfT)
            }

            /**
             * The default is an empty string, for which Gson returns null, so callers receive null
             * for a missing key. classOfT is wrapped in ListParameterizedType to form the target
             * type.
             */
            private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T>? {
                val storedValue = sharedPreferences.getString(key, "")
                return gson.fromJson(storedValue, ListParameterizedType(classOfT))
            }
        }
    }
}
