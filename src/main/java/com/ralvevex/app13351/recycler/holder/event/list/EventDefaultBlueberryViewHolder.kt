/*
 * Default event card that extends the finished-event card with an attend button. When the event is
 * subscribed, bind gives the button a brand-colored fill with white text. Otherwise it gets a
 * white fill with brand-colored text and a tinted icon. The button shows in only two of the four
 * subscription states, and a click asks the attend listener to reverse the subscription.
 */
package com.ralvevex.app13351.recycler.holder.event.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.visibleIf

import timber.log.Timber

class EventDefaultBlueberryViewHolder(itemView: View,
                                      menuController: MenuController,
                                      onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                      private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                      onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : EventFinishedBlueberryViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)

    override fun bind(event: Event) {
        super.bind(event)
        val brandColor = menuController.brandColor
        containerAttendLl.colorizeBackgroundStroke(brandColor)
        // The stroke is brand colored in both states; only the fill, icon, label and text color
        // differ.
        if (event.isSubscribed) {
            initViews(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initViews(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // Only the not-subscribed icon gets the brand tint; the attended icon keeps its
            // drawable's own colors.
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }

        // This works as an exclusive or. canSubscribe true with isSubscribed false shows the
        // button, and canSubscribe false with isSubscribed true also shows it. When both flags are
        // true or both are false, the button is hidden.
        val visible = event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed
        containerAttendLl.visibleIf(visible)
    }

    /**
     * Applies one visual state to the attend button. bind tints the icon after this call because
     * this call replaces the drawable.
     */
    private fun initViews(attendShapeColor: Int, @DrawableRes attendIcon: Int, @StringRes attendText: Int,
                          attendTextColor: Int) {
        containerAttendLl.colorizeBackgroundShape(attendShapeColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // Passes the negation of the subscription flag captured at bind, so a subscribed event
            // requests unsubscribe and an unsubscribed one requests subscribe.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
