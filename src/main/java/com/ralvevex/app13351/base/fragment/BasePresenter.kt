/*
 * Base presenter that tracks three kinds of async work: coroutines launched in its main-dispatcher
 * scope, RxJava 1 subscriptions, and Closeable resources. It releases all three in a single
 * onDestroy call. Subclasses register work through the protected adders and launch coroutines
 * directly in this scope.
 */
package com.ralvevex.app13351.base.fragment

import java.io.Closeable
import java.io.IOException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BasePresenter : CoroutineScope {

    private val job = SupervisorJob()
    private val compositeSubscription = CompositeSubscription()
    private val closableList = ArrayList<Closeable>()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private fun stop() {
        // Only the children are cancelled, so the SupervisorJob stays active and the scope can
        // still launch coroutines after onDestroy.
        coroutineContext.cancelChildren()
    }

    protected fun addSubscription(subscription: Subscription) {
        compositeSubscription.add(subscription)
    }

    protected fun addCloseable(closeable: Closeable) {
        closableList.add(closeable)
    }

    open fun onDestroy() {
        stop()
        closeAllRepositories()

        // Once unsubscribed, a CompositeSubscription unsubscribes any subscription added later at
        // once.
        if (!compositeSubscription.isUnsubscribed) {
            compositeSubscription.unsubscribe()
        }
    }

    private fun closeAllRepositories() {
        try {
            closableList.forEach { it.close() }
            closableList.clear()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
