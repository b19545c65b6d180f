package com.ralvevex.app13351.model.tool

import android.content.SharedPreferences

import com.ralvevex.app13351.model.settings.Currency
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's currencies, kept in preferences in the order of the app config. The first one is the
 * default; spinner positions index the same order.
 */
class CurrenciesManager(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()

    fun store(currencies: List<Currency>) {
        sharedPreferences.edit().putString(CURRENCIES_PREF, gson.toJson(currencies)).apply()
    }

    private fun currencies(): List<Currency> = sharedPreferences.getString(CURRENCIES_PREF, null)
            ?.let { gson.fromJson<List<Currency>>(it, object : TypeToken<List<Currency>>() {}.type) }
            .orEmpty()

    fun getDefault(): Currency = currencies().first()

    /**
     * The currency with the id, or the default one when the app has no such currency any more.
     */
    fun findById(id: Int): Currency = currencies().firstOrNull { it.id == id } ?: getDefault()

    fun isCurrenciesEmpty(): Boolean = currencies().isEmpty()

    fun currencyCodes(): List<String> = currencies().map { it.code }

    /**
     * The position of the currency in the list, 0 for an unknown id.
     */
    fun positionOf(currencyId: Int): Int = currencies().indexOfFirst { it.id == currencyId }.coerceAtLeast(0)

    fun toCurrencyId(position: Int): Int = currencies()[position].id

    companion object {
        private const val CURRENCIES_PREF = "CURRENCIES_PREF"
    }
}
