/*
 * Adds birthday conversions to Account. The birthday is stored as a zone-less Joda LocalDateTime.
 * It is read back as a DateTime in the default time zone, and set from a DateTime by keeping its
 * local fields and dropping the zone.
 */
package com.ralvevex.app13351.model.account.acountmodel

import com.ralvevex.app13351.model.account.AccountAddress
import com.ralvevex.app13351.model.account.AccountSettings

import org.joda.time.DateTime
import org.joda.time.LocalDateTime

/**
 * The logged user's account (Client/AppProfile).
 */
data class Account(val id: Int,
                   var firstName: String?,
                   var lastName: String?,
                   var email: String?,
                   var phoneNumber: String?,
                   var imageName: String?,
                   var coverImageName: String?,
                   var birthday: LocalDateTime?,
                   var gender: Gender?,
                   var accountAddress: AccountAddress?,
                   var accountSettings: AccountSettings?)

/**
 * Null when no birthday is set; otherwise the stored local time is placed in the device's default
 * zone.
 */
fun Account.birthdayDate(): DateTime? = birthday?.toDateTime()

fun Account.setBirthday(date: DateTime) {
    /**
     * Keeps the date's wall-clock fields in its own zone, so a later read in another default zone
     * gives a different instant.
     */
    birthday = date.toLocalDateTime()
}

/**
 * First and last name joined, or null when the account has neither.
 */
fun Account.userName(): String? = listOfNotNull(firstName, lastName).joinToString(" ").trim().takeIf { it.isNotEmpty() }
