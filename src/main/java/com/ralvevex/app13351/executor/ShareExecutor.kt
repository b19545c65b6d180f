/*
 * Contract for a cancellable share task started by share().
 */
package com.ralvevex.app13351.executor

interface ShareExecutor {
    fun share()

    fun isCancelled() : Boolean

    fun cancel()
}
