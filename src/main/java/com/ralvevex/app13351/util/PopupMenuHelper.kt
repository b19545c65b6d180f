/*
 * Builds and shows two kinds of anchored menus: a PopupMenu inflated from a menu resource, and a
 * PopupWindow that wraps a caller-built content view. Both take optional triples keyed by item or
 * view id, whose Boolean sets that entry's visibility. Only the PopupWindow variant also uses the
 * triple's callback as the entry's click action.
 */
package com.ralvevex.app13351.util

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.visibleIf

/**
 * JvmOverloads lets Java callers omit the visibility list. Visibility is applied after inflate, so
 * the ids from menuRes already exist, and every click goes to the one listener.
 */
@JvmOverloads
fun showPopup(menuRes: Int, anchorView: View, listener: PopupMenu.OnMenuItemClickListener,
                      menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null) {
    val popupMenu = PopupMenu(anchorView.context, anchorView)
    popupMenu.inflate(menuRes)
    menuItemsVisibility?.forEach { (itemId, isVisible, _) ->
        popupMenu.menu.findItem(itemId).isVisible = isVisible
    }
    popupMenu.setOnMenuItemClickListener(listener)
    popupMenu.show()
}

fun showPopupWindow(anchorView: View, contentView: View,
                            menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null) {

    val window = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    // The window closes on touches outside it. It gets the violet background drawable, and
    // elevation is set only on Lollipop and later.
    window.isOutsideTouchable = true
    window.setBackgroundDrawable(ContextCompat.getDrawable(contentView.context, R.drawable.background_feed_menu_violet))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.elevation = anchorView.resources.getDimension(R.dimen.violet_menu_elevation)
    }
    val location = IntArray(2)
    anchorView.getLocationInWindow(location)
    // With NO_GRAVITY and the anchor's window coordinates, the popup's top-left corner lands on
    // the anchor's top-left corner.
    window.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1])
    menuItemsVisibility?.forEach { (itemId, isVisible, callback) ->
        with(contentView.findViewById<View>(itemId)) {
            visibleIf(isVisible)
            // The optional callback runs first and the window is then dismissed, so an entry with
            // a null callback just closes the popup.
            setOnClickListener {
                callback?.invoke()
                window.dismiss()
            }
        }
    }
}
