/*
 * ViewHolder delegates that look views up in itemView.
 */
package com.ralvevex.app13351.util.extension.android

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app13351.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * No cast is needed because ViewFinderDelegate already accepts any receiver; the inferred type is
 * the delegate class itself.
 */
fun <T : View> RecyclerView.ViewHolder.view(id: Int) = ViewFinderDelegate<T>(id)

@Suppress("UNCHECKED_CAST")
fun <T : View> RecyclerView.ViewHolder.optionalView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, T?> =
    OptionalViewFinderDelegate<T>(id) as ReadOnlyProperty<RecyclerView.ViewHolder, T?>
