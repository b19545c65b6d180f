package com.ralvevex.app13351.util

import android.os.Handler
import android.os.Looper

/**
 * Runs an action on the main thread once delayMillis have passed, e.g. after a button's morphing
 * animation. A new action replaces the one still waiting.
 */
class PendingUIExecutor(private val delayMillis: Long) {

    constructor(delayMillis: Int) : this(delayMillis.toLong())

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun runPending(action: () -> Unit) {
        cancel()
        pending = Runnable {
            pending = null
            action()
        }.also { handler.postDelayed(it, delayMillis) }
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
