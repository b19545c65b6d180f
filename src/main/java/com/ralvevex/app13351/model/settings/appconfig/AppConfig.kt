/*
 * Holds the whole application configuration, with two checks on it: whether the brand came with a
 * name and whether the settings came with a share link. Both checks cast non-null properties to
 * nullable types first. This keeps the null checks in place, so a config whose fields were left
 * null despite their declared types gives false instead of throwing a NullPointerException. An
 * empty name or link counts as invalid too. The three private flags can be read only through the
 * functions below.
 */
package com.ralvevex.app13351.model.settings.appconfig

import com.ralvevex.app13351.model.about.DailySchedule
import com.ralvevex.app13351.model.about.SocialLink
import com.ralvevex.app13351.model.about.TermsOfUse
import com.ralvevex.app13351.model.settings.AppPopup
import com.ralvevex.app13351.model.settings.AppSettings
import com.ralvevex.app13351.model.settings.BookingConfig
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.settings.appbrand.AppBrand
import com.ralvevex.app13351.model.settings.appstyle.AppStyle
import com.ralvevex.app13351.model.settings.appstyle.TimeFormat
import com.ralvevex.app13351.model.settings.deliveryprovider.DeliveryProvider

/**
 * The application's configuration from Application/AppConfigV2.
 */
data class AppConfig(val brand: AppBrand,
                     val appStyle: AppStyle,
                     val settings: AppSettings,
                     val bookingConfig: BookingConfig,
                     val timeFormat: TimeFormat,
                     val timeOffsetInHours: Int,
                     val dailySchedules: List<DailySchedule>,
                     val deliveryProviders: List<DeliveryProvider>,
                     val currencies: List<Currency>,
                     val appPopups: List<AppPopup>,
                     val socialLinks: List<SocialLink>,
                     val termsOfUseFileName: String,
                     val termsOfUse: TermsOfUse,
                     private val isPrivate: Boolean,
                     private val isKramerApp: Boolean,
                     private val isAuthPopupEnable: Boolean) {

    /**
     * A read-only accessor for a private flag; the two below work the same way.
     */
    fun isPrivate() = isPrivate

    fun isKramerApp() = isKramerApp

    fun isAuthPopupEnable() = isAuthPopupEnable
}

/**
 * The brand is set up when it is sent with a name.
 */
fun AppConfig.isBrandValid(): Boolean = !(brand as AppBrand?)?.name.isNullOrEmpty()

/**
 * The settings are valid when they are sent with the app's share link, which every share uses.
 */
fun AppConfig.isSettingsValid(): Boolean = !(settings as AppSettings?)?.shareConfig?.app.isNullOrEmpty()
