/*
 * Fills an event row with a date-and-address line, an attend toggle styled by subscription state
 * and a finished marker, and forwards share, location and attend taps. bind picks the attend
 * container's background, icon, label and text color from isSubscribed, with backgrounds built
 * from the menu controller's brand gradient. It then sets visibility from the end date and the
 * subscription flags. initListeners wires the taps, and an attend tap sends the event id with the
 * opposite of the current subscription.
 */
package com.ralvevex.app13351.recycler.holder.event.list

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13351.util.preventMultipleClick
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.util.stylefactory.substanceButtonStrokeBg

import org.joda.time.LocalDateTime

import timber.log.Timber

class EventSubstanceViewHolder(itemView: View, menuController: MenuController, onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                               private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                               onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val shareIv = itemView.findViewById<ImageView>(R.id.share)
    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)


    override fun bind(event: Event) {
        super.bind(event)
        // Joda's toString with "MMM dd" puts a short month and a zero-padded day before the
        // address, so a start on 5 March gives "Mar 05, " followed by the address (month text
        // follows the default locale).
        locationView.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"

        if (event.isSubscribed) {
            initViews(substanceButtonBg(itemView.resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attended, R.string.ATTENDING,
                    Color.WHITE)
        } else {
            initViews(substanceButtonStrokeBg(itemView.resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attend, R.string.ATTEND,
                    ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance))
        }

        // An event is finished once its end date has passed; with no end date, once a day past its
        // start has passed. Example: a start at 10:00 on the 1st with no end date counts as
        // finished after 10:00 on the 2nd.
        val finished = ((event.endDate?.isBefore(LocalDateTime.now()) == true)
                || (event.endDate == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now())))

        // Same as canSubscribe != isSubscribed: the button shows when the user may subscribe and
        // hasn't, or can't subscribe but already is; it hides when both flags are true or both
        // false.
        val canShowAttendButton = (event.canSubscribe && !event.isSubscribed) || (!event.canSubscribe && event.isSubscribed)

        // A finished event hides the attend container whatever its subscription state.
        containerAttendLl.visibleIf(!finished && canShowAttendButton)
        containerFinished.visibleIf(finished)
    }

    /**
     * Both branches of bind set all four properties, so a recycled row never keeps the previous
     * event's attend styling.
     */
    private fun initViews(bgContainerAttend: StateListDrawable, attendIcon: Int, attendText: Int, attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        shareIv.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(shareIv)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }
        locationView.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationView)
            onEventLocationClickListener.onEventLocationClick(event)
        }

        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // The request flips the state read from the event bound here, so isSubscribed false
            // sends true; the label and icon change only when the row is bound again.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
