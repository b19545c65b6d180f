/*
 * Base for share tasks that show a cancellable progress dialog while their work runs. Subclasses
 * assign the subscription in share(), and cancelling the dialog or calling cancel() unsubscribes
 * it. The dialog is built during construction, so it exists before any subclass code runs.
 */
package com.ralvevex.app13351.executor

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

import rx.Subscription

import timber.log.Timber

abstract class BaseShareExecutor(val context: Context) : ShareExecutor, DialogInterface.OnCancelListener {

    protected lateinit var progressDialog: ProgressDialog
    /**
     * Set only by share(); isCancelled and cancel throw if called before it.
     */
    protected lateinit var subscription: Subscription

    init {
        initProgressDialog()
    }

    override fun isCancelled() : Boolean {
        return subscription.isUnsubscribed
    }

    override fun cancel() {
        Timber.d("cancel")
        subscription.unsubscribe()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        Timber.d("onCancel")
        cancel()
    }

    protected fun tryCloseProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK).apply {
            setCancelable(true)
            // Back-press or outside-touch cancel routes to onCancel, which subclasses may extend.
            setOnCancelListener(this@BaseShareExecutor)
        }
    }
}
