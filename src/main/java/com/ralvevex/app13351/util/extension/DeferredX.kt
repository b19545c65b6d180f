package com.ralvevex.app13351.util.extension

import com.ralvevex.app13351.component.network.TokenErrorHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Waits for the call off the main thread (refreshing the token and retrying on 401) and then
 * calls onSuccess or onFailed on the main thread. Cancelling coroutineContext's job drops the
 * callbacks.
 */
fun <T> Deferred<T>.runAsync(coroutineContext: CoroutineContext,
                             onSuccess: (T) -> Unit,
                             onFailed: (Int, String) -> Unit,
                             tokenErrorHandler: TokenErrorHandler): Job =
        CoroutineScope(coroutineContext).launch(Dispatchers.Main) {
            val result = try {
                withContext(Dispatchers.IO) { tokenErrorHandler.await(this@runAsync) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failure that arrives after the job was cancelled is dropped, as a result is.
                ensureActive()
                TokenErrorHandler.onError(e, onFailed)
                return@launch
            }
            onSuccess(result)
        }

@JvmName("runAsyncOf")
fun <T> runAsync(deferred: Deferred<T>,
                 coroutineContext: CoroutineContext,
                 onSuccess: (T) -> Unit,
                 onFailed: (Int, String) -> Unit,
                 tokenErrorHandler: TokenErrorHandler): Job =
        deferred.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

/**
 * For calls whose answer carries nothing the caller needs.
 */
fun <T> Deferred<T>.runWithoutResultAsync(coroutineContext: CoroutineContext,
                                          onSuccess: () -> Unit,
                                          onFailed: (Int, String) -> Unit,
                                          tokenErrorHandler: TokenErrorHandler): Job =
        runAsync(coroutineContext, { onSuccess() }, onFailed, tokenErrorHandler)

@JvmName("runWithoutResultAsyncOf")
fun <T> runWithoutResultAsync(deferred: Deferred<T>,
                              coroutineContext: CoroutineContext,
                              onSuccess: () -> Unit,
                              onFailed: (Int, String) -> Unit,
                              tokenErrorHandler: TokenErrorHandler): Job =
        deferred.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

/**
 * Waits for both calls and hands their results together to onSuccess on the main thread; the
 * first failure goes to onFailed instead.
 */
fun <A, B> zip(coroutineContext: CoroutineContext,
               first: Deferred<A>,
               second: Deferred<B>,
               onSuccess: (Pair<A, B>) -> Unit,
               onFailed: (Int, String) -> Unit): Job =
        CoroutineScope(coroutineContext).launch(Dispatchers.Main) {
            val result = try {
                Pair(first.await(), second.await())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failure that arrives after the job was cancelled is dropped, as a result is.
                ensureActive()
                TokenErrorHandler.onError(e, onFailed)
                return@launch
            }
            onSuccess(result)
        }
