package com.ralvevex.app13351.component.stat

import android.content.SharedPreferences
import com.ralvevex.app13351.Configuration

/**
 * When to ask the user to share the application (after enough time spent in it) and to rate it
 * (after enough asks to show the rate dialog).
 */
class MarketingPopupConfig(private val sharedPreferences: SharedPreferences) {

    fun isShared(): Boolean = sharedPreferences.getBoolean(IS_SHARED_PREF, false)

    fun setIsSharedTrue() = sharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply()

    /**
     * Milliseconds the application has been on screen, counted until it is shared.
     */
    fun tillShareSessionDuration(): Long = sharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0)

    fun increaseTillShareDuration(sessionDuration: Long) =
            sharedPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + sessionDuration).apply()

    private fun shareTimeThreshold(): Long = sharedPreferences.getLong(SHARE_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD)

    fun isSessionForShareExpired(): Boolean = tillShareSessionDuration() >= shareTimeThreshold()

    /**
     * After a refusal the next ask waits twice as long.
     */
    fun doubleShareTimeThreshold() = sharedPreferences.edit().putLong(SHARE_THRESHOLD_PREF, shareTimeThreshold() * 2).apply()

    val isRated: Boolean
        get() = sharedPreferences.getBoolean(IS_RATED_PREF, false)

    fun setIsRatedTrue() = sharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply()

    private fun tillRateCounter(): Int = sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0)

    fun incrementTillRateCounter() = sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, tillRateCounter() + 1).apply()

    fun clearTillRateCounter() = sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply()

    val isCounterForRateReached: Boolean
        get() = tillRateCounter() >= Configuration.DEFAULT_RATE_COUNTER_THRESHOLD

    companion object {
        private const val IS_SHARED_PREF = "com.ralvevex.app13351::IS_SHARED_PREF"
        private const val TILL_SHARE_DURATION_PREF = "com.ralvevex.app13351::TILL_SHARE_DURATION_PREF"
        private const val SHARE_THRESHOLD_PREF = "com.ralvevex.app13351::SHARE_THRESHOLD_PREF"
        private const val IS_RATED_PREF = "com.ralvevex.app13351::IS_RATED_PREF"
        private const val TILL_RATE_COUNTER_PREF = "com.ralvevex.app13351::TILL_RATE_COUNTER_PREF"
    }
}
