/*
 * Resolves a view by id as a read-only property delegate for views, fragments, activities, dialogs
 * and view holders. Each read looks the view up again through the host's own findViewById and
 * overwrites currentView, so nothing is cached between reads.
 */
package com.ralvevex.app13351.util.extension

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewFinderDelegate<T : View>(private val id: Int) : ReadOnlyProperty<Any, T> {
    private var currentView: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        currentView = when (thisRef) {
            is View -> thisRef.findViewById(id)
            is Fragment -> thisRef.view?.findViewById(id)
            is Activity -> thisRef.findViewById(id)
            is Dialog -> thisRef.findViewById(id)
            is RecyclerView.ViewHolder -> thisRef.itemView.findViewById(id)
            else -> {
                val errorMsg = "Can't find view. 'ThisRef' has unsupported type"
                throw IllegalArgumentException(errorMsg)
            }
        }
        // A missing view, or a fragment whose view is null, ends in a NullPointerException that
        // names the id.
        return currentView ?: throw NullPointerException(getErrorMessage(thisRef))
    }

    private fun getErrorMessage(thisRef: Any): String {
        val resources = when (thisRef) {
            is View -> thisRef.resources
            is Fragment -> thisRef.view?.resources
            is Activity -> thisRef.resources
            is Dialog -> thisRef.context.resources
            is RecyclerView.ViewHolder -> thisRef.itemView.resources
            else -> null
        }
        // Without resources, as for a fragment with no view, the message falls back to the raw
        // integer id.
        val idName = resources?.let { "R.id.${resources.getResourceName(id)}" } ?: "id = $id"
        return "View not found, $idName"
    }
}
