package com.ralvevex.app13351.util

import com.ralvevex.app13351.model.settings.AccountLanguage
import java.util.Locale

/**
 * The languages the application can be shown in; "iw" is Java's code for Hebrew.
 */
val languageCodes: List<AccountLanguage> = listOf("en", "ar", "iw")
        .map { AccountLanguage(it, Locale(it).getDisplayLanguage(Locale.ENGLISH)) }

/**
 * The language with the code, or the first one when there is no such language.
 */
fun getLanguageByShortName(shortName: String, languages: List<AccountLanguage>): AccountLanguage? =
        languages.firstOrNull { it.languageShortName.equals(shortName, ignoreCase = true) } ?: languages.firstOrNull()
