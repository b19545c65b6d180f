package com.ralvevex.app13351.util.language.changing

import android.content.Context
import java.util.Locale

/**
 * Switches the language the application's texts are shown in.
 */
class LocaleChanger private constructor() {

    @Suppress("DEPRECATION")
    fun setLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        listOf(context.resources, context.applicationContext.resources).forEach { resources ->
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    companion object {
        private val instance = LocaleChanger()

        fun getInstance(): LocaleChanger = instance
    }
}
