/*
 * Carries the business details shown on the About screen: contact data, shop locations with
 * coordinates, social links, weekly schedules with an hour offset, and optional terms of use.
 * Nested types wrap a single phone number and an address paired with its coordinates.
 */
package com.ralvevex.app13351.model.about.appdetailsmodel

import com.ralvevex.app13351.model.about.Coordinates
import com.ralvevex.app13351.model.about.DailySchedule
import com.ralvevex.app13351.model.about.SocialLink
import com.ralvevex.app13351.model.about.TermsOfUse

/**
 * The business details shown on the About screen (AppDetails/AppV2).
 */
data class AppDetailsModel(val name: String,
                           val description: String?,
                           val imageName: String?,
                           val imageIconName: String?,
                           val coverPhoto: String?,
                           val email: String,
                           val phoneNumbers: List<PhoneNumber>,
                           val locations: List<ShopLocation>,
                           val socialLinks: List<SocialLink>,
                           val timeOffsetInHours: Int,
                           val dailySchedules: List<DailySchedule>,
                           val isShopAvailableAllTime: Boolean?,
                           val termsOfUse: TermsOfUse?) {

    data class PhoneNumber(val phoneNumber: String)

    data class ShopLocation(val address: String, val coordinates: Coordinates)
}

/**
 * Returns null when either termsOfUse itself or its text is absent.
 */
fun AppDetailsModel.termsOfUseText(): String? = termsOfUse?.text
