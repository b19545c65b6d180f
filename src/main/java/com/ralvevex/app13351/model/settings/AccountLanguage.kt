package com.ralvevex.app13351.model.settings

/**
 * languageShortName is the ISO code (e.g. "en"), languageFullName the name shown in the picker.
 */
data class AccountLanguage(val languageShortName: String, val languageFullName: String)
