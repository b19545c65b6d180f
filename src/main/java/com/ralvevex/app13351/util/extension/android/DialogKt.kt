/*
 * Gives Dialog a view delegate; the unchecked cast only narrows the receiver type of
 * ViewFinderDelegate.
 */
package com.ralvevex.app13351.util.extension.android

import android.app.Dialog
import android.view.View
import com.ralvevex.app13351.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

@Suppress("UNCHECKED_CAST")
fun <T : View> Dialog.view(id: Int): ReadOnlyProperty<Dialog, T> = ViewFinderDelegate<T>(id) as ReadOnlyProperty<Dialog, T>
