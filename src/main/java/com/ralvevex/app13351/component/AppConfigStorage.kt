/*
 * Contract for storing one AppConfig and reading its parts back as typed properties. It also
 * offers validity and feature checks such as isValid, isPrivateApp and isAuthPopupEnable, and a
 * disposeCache call.
 */
package com.ralvevex.app13351.component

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

interface AppConfigStorage {
    fun store(appConfig: AppConfig)
    val appSettings: AppSettings
    val bookingConfig: BookingConfig
    val appStyle: AppStyle
    val timeFormat: TimeFormat
    val appBrand: AppBrand
    val deliveryProviders: List<DeliveryProvider>
    val socialLinks: List<SocialLink>
    val termsOfUse: TermsOfUse
    val termsOfUserFileName: String
    /**
     * This is the only config part typed as nullable, so callers must handle a missing schedule.
     */
    val shopSchedule: ShopSchedule?
    val timeOffset: Int
    val availableCurrencies: List<Currency>
    val appPopups: List<AppPopup>
    fun isPrivateApp(): Boolean
    fun isKramerApp(): Boolean
    fun isAuthPopupEnable(): Boolean
    fun disposeCache()
    fun isValid(): Boolean
}
