/*
 * A read-only property delegate that looks the view up by id on every read, from whichever kind of
 * owner holds the property.
 */
package com.ralvevex.app13351.util.extension

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Like ViewFinderDelegate, for views a layout may not have: a missing view reads as null.
 */
class OptionalViewFinderDelegate<T : View>(private val id: Int) : ReadOnlyProperty<Any, T?> {

    /**
     * A fragment without a view, before its view is created or after it is destroyed, reads as
     * null; an unsupported owner throws.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T? = when (thisRef) {
        is View -> thisRef.findViewById(id)
        is Fragment -> thisRef.view?.findViewById(id)
        is Activity -> thisRef.findViewById(id)
        is Dialog -> thisRef.findViewById(id)
        is RecyclerView.ViewHolder -> thisRef.itemView.findViewById(id)
        else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
    }
}
