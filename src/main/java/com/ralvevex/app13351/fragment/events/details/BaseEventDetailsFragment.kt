/*
 * Shows the details of one event. After the view is created, a presenter is built and asked to
 * load the event whose id is in the fragment arguments, and swipe-to-refresh repeats that load.
 * When the load succeeds or fails, the callbacks stop the spinner and switch the flipper to its
 * content child. On success, fillData uses the first attachment to pick which image to download
 * and what a tap opens, then initViews toggles the sections and setListeners wires the clicks.
 * Subclasses supply the layout and how the toolbar title is shown.
 */
package com.ralvevex.app13351.fragment.events.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.FullscreenImageActivity
import com.ralvevex.app13351.activity.FullscreenWebViewActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.toast.showErrorToast

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseEventDetailsFragment : BaseFragment(), EventDetailsContract.View {

    companion object {

        val TAG: String = BaseEventDetailsFragment::class.java.simpleName
        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"

        /**
         * Index of the content child in viewFlipper, shown after a successful load and after an
         * error alike.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
    }

    /**
     * Cast from the host activity in onAttach. onViewCreated passes it to the presenter and
     * initRefreshLayout reads its brand colour from it, so it must be set before the view is
     * created.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var presenter: EventDetailsContract.Presenter
    override fun getPresenter(): BasePresenter = presenter

    protected val toolbar : Toolbar by view(R.id.toolbar)
    protected val viewFlipper : ViewFlipper by view(R.id.event_details_view_flipper)
    protected val swipeRefreshLayout : SwipeRefreshLayout by view(R.id.swipe_refresh)

    protected val titleTv : TextView by view(R.id.title)
    protected val descriptionTv : TextView by view(R.id.description)
    protected val imageIv : ImageView by view(R.id.image)
    protected val locationTv : TextView by view(R.id.location)

    protected val containerAttendLl : LinearLayout by view(R.id.container_attend)
    protected val attendIconIv : ImageView by view(R.id.attend_icon)
    protected val attendTv : TextView by view(R.id.attend_text)

    protected val containerFinishedLl : LinearLayout by view(R.id.container_finished)
    protected val playIv : ImageView by view(R.id.play)
    protected val placeholderView : View by view(R.id.placeholder)

    /**
     * Assigned only in fillData's image, video and web-video branches. The image and play-icon
     * click handlers read it at click time.
     */
    private lateinit var imageClickListener : (View) -> Unit

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated()")
        // A new presenter is built each time the view is created. onResume and onPause use it, so
        // they rely on this having run.
        presenter = EventDetailsPresenter(this, menuController)
        initRefreshLayout()
        // The arguments bundle must exist, because `!!` throws otherwise. Bundle.getLong returns 0
        // when EXTRA_EVENT_ID is absent.
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume()")
        // When the server title yields nothing usable, the EVENTS string is used as the title
        // instead.
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.EVENTS))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner on pause, so a load that is still running does not leave it
        // showing.
        swipeRefreshLayout.run {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        presenter.onPause()
    }

    private fun initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(menuController.brandColor)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only the calendar item is handled. Any other item returns false so that other handlers can
     * process it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.menu_item_calendar -> menuController.navigationController
                    .goEventsCalendar()
            else -> return false
        }
        return true
    }

    override fun onRefresh() {
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onLoadEventSuccess(event: Event) {
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        fillData(event)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }

    open fun fillData(event: Event) {

        var eventFileName: String? = null
        // Only the first attachment is considered. For example, a VIDEO attachment with thumbnail
        // t and file f downloads t, shows the play icon, and a tap opens f full screen. With no
        // attachments, or an unlisted type, eventFileName stays null.
        when (event.attachments.firstOrNull()?.type) {
            ServerAttachmentType.IMAGE -> {
                eventFileName = event.attachments.first().fileName
                imageClickListener = { FullscreenImageActivity.start(menuController.activity, imageIv, eventFileName!!) }
            }

            ServerAttachmentType.VIDEO -> {
                eventFileName = event.attachments.first().thumbnail
                playIv.visible()
                imageClickListener = {
                    menuController.navigationController.goVideoFullScreen(imageIv,
                            eventFileName, event.attachments.first().fileName!!)
                }
            }

            ServerAttachmentType.YOUKU, ServerAttachmentType.YOUTUBE -> {
                eventFileName = event.attachments.first().thumbnail
                playIv.visible()
                imageClickListener = { FullscreenWebViewActivity.startMe(context!!, event.attachments.first()) }
            }
            else -> {}
        }

        // Called for every type, including when eventFileName is still null.
        menuController.imageDownloader.downloadArtyGeekImage(imageIv, eventFileName)
        titleTv.text = event.name
        descriptionTv.text = event.description
        initViews(event)
        setListeners(event)
    }

    open fun initViews(event: Event) {
        // Uses the first attachment's fileName, not its thumbnail, to decide whether the image or
        // the placeholder is shown.
        val noImage = event.attachments.firstOrNull()?.fileName.isNullOrEmpty()
        placeholderView.visibleIf(noImage)
        imageIv.visibleIf(!noImage)
        // The attend section shows only when isSubscribeAllowed is true and the event has not
        // finished. The finished section shows exactly when the event has finished.
        containerAttendLl.visibleIf(isSubscribeAllowed(event) && !isEventFinished(event))
        containerFinishedLl.visibleIf(isEventFinished(event))
    }

    open fun setListeners(event: Event) {
        // Runs on every successful load. Setting a listener again replaces the previous one.
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            presenter.onEventAttendClicked()
        }
        // Both views call whatever imageClickListener fillData assigned most recently.
        imageIv.setOnClickListener { imageClickListener(it) }
        playIv.setOnClickListener { imageClickListener(it) }
    }

    private fun isSubscribeAllowed(event: Event): Boolean {
        // True exactly when canSubscribe and isSubscribed differ. For example, canSubscribe true
        // with isSubscribed false gives true, and both true gives false.
        return (event.canSubscribe && !event.isSubscribed) || (!event.canSubscribe && event.isSubscribed)
    }

    private fun isEventFinished(event: Event): Boolean {
        // With an endDate, the event is finished once that date has passed. Without one, it is
        // finished a day after the start. For example, a start at 10:00 on day D with no end
        // counts as finished after 10:00 on D+1.
        return event.endDate?.isBefore(LocalDateTime.now()) ?:
                (event.startDate.plusDays(1).isBefore(LocalDateTime.now()))
    }

    /**
     * Receives either the server title or the EVENTS fallback each time the fragment resumes.
     */
    abstract fun setToolbarTitle(title: String)

    /**
     * Layout inflated by onCreateView. It must contain every view id that the delegated properties
     * look up.
     */
    @LayoutRes
    abstract fun getLayoutRes(): Int
}
