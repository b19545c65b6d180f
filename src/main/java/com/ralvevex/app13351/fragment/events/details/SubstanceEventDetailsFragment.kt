/*
 * Substance-styled event details screen built on BaseEventDetailsFragment. It sets up the
 * Substance toolbar, puts the event date in front of the location, and adds share and map clicks.
 * The attend button is drawn from isSubscribed when the views are set up. It is redrawn by
 * onSubscribeSuccess and onUnSubscribeSuccess, which the presenter calls after the server accepts
 * the change.
 */
package com.ralvevex.app13351.fragment.events.details

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.maps.MapActivity
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.preventMultipleClick
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val shareIv by view<ImageView>(R.id.share)

    override fun getLayoutRes(): Int = R.layout.fragment_event_details_substance

    /**
     * The title goes to the custom Substance toolbar.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar is set up before the base view setup runs.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun fillData(event: Event) {
        // Runs after the base fill, so the location text set below is the one shown.
        super.fillData(event)
        // Joda pattern "MMM dd" gives e.g. "Mar 05, <address>".
        locationTv.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        // Draws the attend button for the loaded state; later changes come through
        // onSubscribeSuccess and onUnSubscribeSuccess.
        initAttendView(event.isSubscribed)
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)

        shareIv.setOnClickListener {
            Timber.d("onShareClicked")
            shareIv.preventMultipleClick()
            // EventDetailsPresenter keeps the ShareHelper it creates here, and its onPause cancels
            // a pending share task.
            presenter.shareEvent(this, event)
        }

        locationTv.setOnClickListener {
            Timber.d("onLocationClicked")
            locationTv.preventMultipleClick()
            // Opens the map screen on the event's location; context!! requires the fragment to be
            // attached.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Attending shows a filled brand-gradient button with white text, otherwise a stroked outline
     * in the primary substance text colour.
     */
    private fun initAttendView(isSubscribed: Boolean) {
        if (isSubscribed) {
            initAttendView(resources.substanceButtonBg(menuController.brandGradient),
                    R.drawable.ic_event_substance_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initAttendView(resources.substanceButtonStrokeBg(menuController.brandGradient),
                    R.drawable.ic_event_substance_attend, R.string.ATTEND,
                    ContextCompat.getColor(context!!, R.color.text_color_primary_substance))
        }
    }

    /**
     * Used for both attend states; only the background, icon, text and text colour differ between
     * them.
     */
    private fun initAttendView(background: StateListDrawable, attendIcon: Int, attendText: Int, attendColor: Int) {
        containerAttendLl.background = background
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, attendIcon))
        attendTv.text = getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    /**
     * Redraws the button as attending after a successful subscribe; by then the presenter has
     * already flipped its cached state.
     */
    override fun onSubscribeSuccess() {
        initAttendView(true)
    }

    /**
     * Redraws the outlined, not-attending button after a successful unsubscribe.
     */
    override fun onUnSubscribeSuccess() {
        initAttendView(false)
    }

    companion object {
        /**
         * Puts the id under EXTRA_EVENT_ID in the fragment arguments.
         */
        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            val fragment = SubstanceEventDetailsFragment()
            val bundle = Bundle()
            bundle.putLong(EXTRA_EVENT_ID, eventId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
