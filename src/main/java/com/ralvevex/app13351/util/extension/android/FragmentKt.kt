/*
 * Fragment helpers for view delegates, toasts and casting to an interface.
 */
package com.ralvevex.app13351.util.extension.android

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app13351.util.extension.ViewFinderDelegate
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showToast
import kotlin.properties.ReadOnlyProperty

@Suppress("UNCHECKED_CAST")
fun <T : View> Fragment.view(id: Int): ReadOnlyProperty<Fragment, T> = ViewFinderDelegate<T>(id) as ReadOnlyProperty<Fragment, T>

/**
 * Declared nullable, unlike view, whose delegate throws when the view is absent.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> Fragment.optionalView(id: Int): ReadOnlyProperty<Fragment, T?> = OptionalViewFinderDelegate<T>(id) as ReadOnlyProperty<Fragment, T?>

fun Fragment.showInfoToast(message: String) {
    // context!! throws when the fragment is not attached, so call these only while it has a
    // context.
    showToast(context!!, message, ToastType.INFO)
}

fun Fragment.showSuccessToast(@StringRes messageId: Int) {
    showToast(context!!, messageId, ToastType.SUCCESS)
}

fun <T> Fragment.castFragment(castType: Class<T>): T {
    try {
        return castType.cast(this)
    } catch (e: ClassCastException) {
        // Only the fragment itself is checked, not its host activity; a mismatch rethrows naming
        // the required type.
        throw ClassCastException("Fragment $this must implement ${castType.simpleName}")
    }
}
