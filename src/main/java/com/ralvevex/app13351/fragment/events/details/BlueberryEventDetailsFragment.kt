package com.ralvevex.app13351.fragment.events.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.maps.MapActivity
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.util.getDefaultDate
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.preventMultipleClick
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.view
import timber.log.Timber

class BlueberryEventDetailsFragment : BaseEventDetailsFragment() {

    private val statusBar by view<View>(R.id.status_bar_fill)

    private val dateView by view<TextView>(R.id.date)

    private val containerShare by view<LinearLayout>(R.id.container_share)
    private val containerLocation by view<LinearLayout>(R.id.container_location)

    override fun getLayoutRes(): Int = R.layout.fragment_event_details_blueberry

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Toolbar and status bar are styled before the base view setup runs.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun fillData(event: Event) {
        super.fillData(event)

        dateView.text = getDefaultDate(event.startDate)

        locationTv.text = event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)

        // Brand color is read once and reused for every part of the Attend button.
        val brandColor = menuController.brandColor

        // Color the Attend button outline with the Brand color
        containerAttendLl.colorizeBackgroundStroke(brandColor)

        // Color the Attend button depending on the subscription state
        if (event.isSubscribed) {
            // isAttending - with the Fill in brand color, the Text in white
            initAttendTextView(brandColor, R.drawable.ic_event_blueberry_attended,
                    R.string.ATTENDING, Color.WHITE)
        } else {
            // isNotAttending - with the Fill in white, the Foreground with Brand color
            initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend,
                    R.string.ATTEND, brandColor)

            // Finish with drawable inside the IV
            val drawable = attendIconIv.drawable
            // Must run after initAttendTextView, which replaces the drawable; tinting earlier
            // would color the old one.
            drawable.colorizeDrawable(brandColor)
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)

        containerShare.setOnClickListener {
            Timber.d("onShareClicked")
            // Blocks repeated taps before starting the share.
            containerShare.preventMultipleClick()
            presenter.shareEvent(this, event)
        }

        containerLocation.setOnClickListener {
            Timber.d("onLocationClicked")
            containerLocation.preventMultipleClick()
            // context!! throws if the fragment is no longer attached when the click arrives.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Sets the Attend button's fill, icon, label and label color in one place, so both states are
     * always applied as a full set.
     */
    private fun initAttendTextView(containerAttendColor: Int, drawableRes: Int,
                                   textRes: Int, textColor: Int) {
        // Color the inner foreground of attend button with color
        containerAttendLl.colorizeBackgroundShape(containerAttendColor)

        // Set the drawable to inner attendIconIv
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))

        // Set text and text color for attend button
        attendTv.text = attendTv.context.getString(textRes)
        // Text color is set separately from the string, so a state change must pass both.
        attendTv.setTextColor(textColor)
    }

    /**
     * Attended state keeps the icon's own colors; only the not-attending state tints it.
     */
    override fun onSubscribeSuccess() {
        // isAttending - with the Fill in brand color, the Text in white
        initAttendTextView(menuController.brandColor, R.drawable.ic_event_blueberry_attended,
                R.string.ATTENDING, Color.WHITE)
    }

    /**
     * Mirrors the not-attending branch of initViews, including the icon tint after the drawable
     * swap.
     */
    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.brandColor

        // isNotAttending - with the Fill in white, the Foreground with Brand color
        initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend,
                R.string.ATTEND, brandColor)

        // Finish with drawable inside the IV
        val drawable = attendIconIv.drawable
        drawable.colorizeDrawable(brandColor)
    }

    companion object {
        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            val fragment = BlueberryEventDetailsFragment()
            val bundle = Bundle()
            // The id travels in the arguments Bundle, so it survives fragment recreation.
            bundle.putLong(BaseEventDetailsFragment.EXTRA_EVENT_ID, eventId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
