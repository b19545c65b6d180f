/*
 * Shows styled toasts through the Toasty library, picking the style from a ToastType and accepting
 * either a literal message or a string resource id. The resource-id overload and the Context
 * receiver variants all lead into the String overload, which checks the length and then chooses
 * the style. The error helper adds a default message and one message it never shows.
 */
package com.ralvevex.app13351.util.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import com.ralvevex.app13351.R
import es.dmoral.toasty.Toasty

@JvmOverloads
fun showToast(context: Context, message: String, toastType: ToastType, @IntRange(from = 0, to = 1) length: Int = Toast.LENGTH_SHORT) {
    // Only the two platform length constants pass, so a value such as 2 throws
    // IllegalArgumentException before any toast is built.
    if (length != Toast.LENGTH_SHORT && length != Toast.LENGTH_LONG)
        throw IllegalArgumentException("Toast length not support")
    when(toastType) {
        ToastType.ERROR -> Toasty.error(context, message, length, true).show()
        ToastType.SUCCESS -> Toasty.success(context, message, length, true).show()
        ToastType.INFO -> Toasty.info(context, message, length, true).show()
        // SIMPLE uses Toasty.normal, which takes no icon flag; the other three styles pass true
        // for it.
        ToastType.SIMPLE -> Toasty.normal(context, message, length).show()
    }
}

@JvmOverloads
fun showToast(context: Context, @StringRes messageId: Int, toastType: ToastType, @IntRange(from = 0, to = 1) length: Int = Toast.LENGTH_SHORT) {
    showToast(context, context.getString(messageId), toastType, length)
}

@JvmOverloads
fun showErrorToast(context: Context, @StringRes errorId: Int? = null, errorMsg: String? = null) {
    // A non-null errorId wins and errorMsg is ignored; showToast returns Unit, so the run block is
    // reached only when errorId is null.
    errorId?.let { showToast(context, it, ToastType.ERROR) } ?: run {
        val msg = errorMsg ?: context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        // A message equal to this literal is dropped without a toast, whether it came from
        // errorMsg or from the default resource.
        if (msg != "ERROR_APPLICATION_IS_STOPPED")
            showToast(context, msg, ToastType.ERROR)
    }
}

/**
 * As an extension, this function would compile to the same JVM signature as the top-level
 * showToast, so it needs its own JVM name to avoid a clash.
 */
@JvmName("showToastFrom")
fun Context.showToast(message: String, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) =
        showToast(this, message, toastType, length)

@JvmName("showToastFrom")
fun Context.showToast(@StringRes messageId: Int, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) =
        showToast(this, messageId, toastType, length)

@JvmName("showErrorToastFrom")
fun Context.showErrorToast(@StringRes errorId: Int? = null, errorMsg: String? = null) = showErrorToast(this, errorId, errorMsg)
