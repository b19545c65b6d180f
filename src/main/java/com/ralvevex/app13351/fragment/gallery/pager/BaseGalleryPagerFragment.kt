/*
 * Shows a list of album files as a horizontally snapping full-screen pager, with like, comment and
 * share actions for the page on screen. The items and the start page come from the fragment
 * arguments. On view recreation, the page saved with the presenter is used instead.
 * lastVisiblePosition is the single source of the current page: the scroll listener, counters,
 * actions and saved state all read it. A like is applied to the model before the server answers
 * and is reverted on error or on stop. The shared-element enter transition is postponed until the
 * adapter reports ready, and zooming stays locked while the transition runs.
 */
package com.ralvevex.app13351.fragment.gallery.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.gallery.AlbumFileType
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.model.tool.ShareMessageBuilder
import com.ralvevex.app13351.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app13351.util.preventMultipleClick
import com.ralvevex.app13351.util.ScrollLinearLayoutManager
import com.ralvevex.app13351.util.ShareHelper
import com.ralvevex.app13351.util.initActionBar
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.optionalView
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.TouchImageView

import java.io.Serializable

import timber.log.Timber

abstract class BaseGalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {

    companion object {
        private const val ITEMS_EXTRA = "ITEMS_EXTRA"
        private const val POSITION_EXTRA = "POSITION_EXTRA"
        private const val INTERNAL_POSITION_EXTRA = "INTERNAL_POSITION_EXTRA"

        private const val ESTIMATED_TRANSITION_DURATION = 1000L

        /**
         * items must be a Serializable List at runtime, because the `as Serializable` cast throws
         * otherwise. pos is the page shown when no saved page exists.
         */
        @JvmStatic
        fun createArguments(items: List<AlbumFile>, pos: Int) = Bundle().apply {
            putSerializable(ITEMS_EXTRA, items as Serializable)
            putInt(POSITION_EXTRA, pos)
        }

        @JvmStatic
        val TAG: String = BaseGalleryPagerFragment::class.java.simpleName
    }

    /**
     * Created in initRecyclerView, and its two callbacks tie paging and the enter transition to
     * page state.
     */
    private lateinit var adapter: GalleryPagerAdapter

    private val toolbar by optionalView<Toolbar>(R.id.toolbar)

    protected lateinit var menuController: MenuController
    private lateinit var presenter: GalleryPagerContract.Presenter

    private lateinit var items: List<AlbumFile>
    /**
     * Index into items of the page fully on screen. It changes only when scrolling settles, and it
     * is saved in onDestroyView.
     */
    private var lastVisiblePosition = 0
    private lateinit var layoutManager: ScrollLinearLayoutManager

    private var isLikeRequestPending = false
    /**
     * Index whose model toggleLike flips. It is fixed at click time, so a revert hits the same
     * item even if the user has paged on.
     */
    private var likePendingPosition = 0
    /**
     * Image whose zooming was disabled for the enter transition. It is re-enabled about
     * ESTIMATED_TRANSITION_DURATION ms later.
     */
    private var zoomLockedImage: TouchImageView? = null
    private lateinit var likeAnimation: Animation

    /**
     * Kept between the share click and the permission result or pause, then released.
     */
    private var shareHelper: ShareHelper? = null

    protected abstract val layoutId: Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // Paired with startPostponedEnterTransition in the adapter's ready callback, so the shared
        // element is not animated before the page is bound.
        postponeEnterTransition()
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val hideCommentsAndLikes = menuController.appConfigStorage.appSettings.hideCommentsAndLikes
        view.findViewById<LinearLayout>(R.id.likeLayout).visibleIf(hideCommentsAndLikes.not())
        view.findViewById<LinearLayout>(R.id.commentsLayout).visibleIf(hideCommentsAndLikes.not())

        setListeners()
        context?.let {
            view.findViewById<ImageView>(R.id.commentsButton)
                    .setImageDrawable(ContextCompat.getDrawable(it, menuController.galleryTemplate.getCommentDrawable()))
        }
        val shareString = menuController.galleryTemplate.getShareString()?.let {
            resources.getString(it)
        }
        view.findViewById<TextView>(R.id.shareText).text = shareString
        initActionBar()

        // The presenter must exist before the saved page is read below, and before any listener
        // can fire.
        presenter = GalleryPagerPresenter(this, menuController)

        items = arguments?.getSerializable(ITEMS_EXTRA) as List<AlbumFile>
        // A saved page other than -1 wins over POSITION_EXTRA. For example, if the saved page is 4
        // and the argument is 1, page 4 opens; if the saved page is -1, page 1 opens.
        lastVisiblePosition = (presenter.getCurrentPage(INTERNAL_POSITION_EXTRA).let {
            if (it != -1) {
                presenter.getCurrentPage(INTERNAL_POSITION_EXTRA)!!
            } else {
                arguments?.getInt(POSITION_EXTRA)!!
            }
        })

        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

        // initRecyclerView creates layoutManager, which getSharedElement uses later inside the
        // transition callback, so it must run first.
        initRecyclerView(lastVisiblePosition)
        updateCounters(lastVisiblePosition)

        handleTransitionStart(lastVisiblePosition)
        handleTransitionEnd(lastVisiblePosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saved under INTERNAL_POSITION_EXTRA so that a recreated view reopens on this page rather
        // than the argument page.
        presenter.saveCurrentPage(lastVisiblePosition, INTERNAL_POSITION_EXTRA)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach, so a new attach of the fragment starts again from POSITION_EXTRA.
        presenter.clearCurrentPage(INTERNAL_POSITION_EXTRA)
    }

    private fun handleTransitionStart(visiblePosition: Int) {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                // Runs when the framework maps shared elements. Zooming is disabled here so a
                // pinch cannot distort the image mid-transition.
                zoomLockedImage = getSharedElement(visiblePosition).apply { disableZooming() }
            }
        })
    }

    private fun handleTransitionEnd(visiblePosition: Int) {
        view?.postDelayed({
            // Skips re-enabling if the fragment is no longer resumed when the delay ends.
            if (isResumed) {
                zoomLockedImage?.enableZooming()
            }
        }, ESTIMATED_TRANSITION_DURATION)
    }

    /**
     * Looks up the TouchImageView inside the laid-out page at lastVisiblePosition. `!!` throws if
     * that page has no view attached yet.
     */
    private fun getSharedElement(position: Int) = layoutManager.findViewByPosition(lastVisiblePosition)
            ?.findViewById<TouchImageView>(R.id.touchImage)!!

    open fun initActionBar() {
        toolbar?.let {
            initActionBar(menuController, it)
        }
    }

    override fun isDrawerEnabled() = false

    private fun setListeners() {
        view!!.findViewById<LinearLayout>(R.id.likeLayout).setOnClickListener {
            Timber.d("onLikeClicked")
            view?.preventMultipleClick()
            // The like is shown at once, before the server answers. isLikeRequestPending marks the
            // request as pending. On error, or in onStop while still pending, toggleLike runs
            // again and undoes the shown state.
            likePendingPosition = lastVisiblePosition
            toggleLike()
            isLikeRequestPending = true
            presenter.requestToggleLike(currentItem().id)
        }
        view!!.findViewById<LinearLayout>(R.id.commentsLayout).setOnClickListener {
            Timber.d("onCommentsClicked")
            view?.preventMultipleClick()
            menuController.navigationController.goComments(currentItem())
        }
        view!!.findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener {
            Timber.d("onShareClicked")
            view?.preventMultipleClick()
            presenter.requestIncrementAmountOfShares(currentItem().id)
            val context = it.context
            val shareMessage = ShareMessageBuilder.createShareGalleryMessage(context,
                    menuController.appConfigStorage.appSettings.shareConfig.app)
            val file = items[lastVisiblePosition]
            // VIDEO maps to VIDEO, and IMAGE and every other album type map to IMAGE.
            val type = when (file.type) {
                AlbumFileType.IMAGE -> ServerAttachmentType.IMAGE
                AlbumFileType.VIDEO -> ServerAttachmentType.VIDEO
                else -> ServerAttachmentType.IMAGE
            }
            // Only the file name and type are filled in the attachment; every other field is null.
            shareHelper = ShareHelper(this@BaseGalleryPagerFragment, shareMessage,
                    ServerAttachment(null, null, null, file.fileName, null, null, type),
                    menuController.fileRepository, menuController.appConfigStorage.appBrand)
            // The helper stays stored so that onRequestPermissionsResult can forward the result to
            // it.
            shareHelper?.share()
        }
    }

    private fun initRecyclerView(position: Int) {
        val recycler = view!!.findViewById<RecyclerView>(R.id.recycler)
        recycler.setHasFixedSize(true)
        // layoutManager is assigned only when context is non-null, and the next line reads it
        // unconditionally.
        context?.let { layoutManager = ScrollLinearLayoutManager(it, RecyclerView.HORIZONTAL, false) }
        recycler.layoutManager = layoutManager
        // The first callback locks paging while it receives true, for example while an image is
        // zoomed, and unlocks it on false.
        adapter = GalleryPagerAdapter(menuController, {
            layoutManager.isScrollEnabled = it.not()
        }, {
            startPostponedEnterTransition()
        })
        adapter.addAll(items)
        recycler.adapter = adapter

        // Snaps each fling to exactly one page, so findFirstCompletelyVisibleItemPosition yields
        // the current page once idle.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recycler)
        recycler.scrollToPosition(position)

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Acts only when scrolling has settled on a real, different page. For example,
                // settling from 2 to 3 rebinds page 2, shows counters for 3, and then sets
                // lastVisiblePosition to 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        currentPosition != lastVisiblePosition &&
                        currentPosition != RecyclerView.NO_POSITION) {

                    adapter.notifyItemChanged(lastVisiblePosition)
                    updateCounters(currentPosition)
                    lastVisiblePosition = currentPosition
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // The helper is released after one result, so a later permission result for another
        // request is not forwarded to it.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun onResume() {
        super.onResume()
        toolbar?.let {
            it.title = ""
        }
        // Refreshes from the shared items list, so counts changed while the fragment was not
        // resumed are shown.
        updateCounters(lastVisiblePosition)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops a share task still running when the fragment leaves the foreground.
        shareHelper?.attemptCancelTask()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // A request still pending at stop is treated as failed and the optimistic like is
        // reverted. Clearing the flag first means a later error response does not revert it a
        // second time.
        if (isLikeRequestPending) {
            isLikeRequestPending = false
            toggleLike()
        }
    }

    override fun getPresenter(): BasePresenter = presenter

    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")
        // position must be a valid index into items; an out-of-range value throws.
        val item = items[position]
        updateLikeIndicator(item)
        updateCommentsCounter(item)
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        val likeString = menuController.galleryTemplate.getLikeString()?.let {
            // The count is both the plural quantity and the format argument, so 1 and 5 select
            // different plural forms. If the template gives no string, the bare number is shown.
            resources.getQuantityString(it, item.amountOfLikes, item.amountOfLikes)
        }
        view!!.findViewById<TextView>(R.id.likesCount).text = likeString ?: item.amountOfLikes.toString()
        view!!.findViewById<ImageView>(R.id.likeButton)
                .setImageResource(if (item.isLiked) R.drawable.ic_gallery_like_pressed else R.drawable.ic_gallery_like_normal)
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        val commentsString = menuController.galleryTemplate.getCommentsString()?.let {
            resources.getQuantityString(it, item.amountOfComments, item.amountOfComments)
        }
        view!!.findViewById<TextView>(R.id.commentsCount).text = commentsString ?: item.amountOfComments.toString()
    }

    private fun toggleLike() {
        // Flips the model of the item clicked, but refreshes the page now visible. When they
        // differ, the visible counters are simply redrawn unchanged.
        presenter.updateLikesInModel(items[likePendingPosition])
        updateCounters(lastVisiblePosition)
    }

    private fun currentItem(): AlbumFile {
        return items[lastVisiblePosition]
    }

    override fun onToggleLikeSuccess() {
        // Success only clears the flag, because the model already shows the new state.
        isLikeRequestPending = false
    }

    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        // Captures the flag before clearing it, so the revert happens only if onStop has not
        // already undone the like.
        val pending = isLikeRequestPending
        isLikeRequestPending = false
        context?.let {
            showErrorToast(it, errorId, errorMsg)
        }
        // Revert the anticipated state
        if (pending) {
            toggleLike()
        }
    }

    override fun startLikeAnimation() {
        view!!.findViewById<ImageView>(R.id.animatedLike).visibility = View.VISIBLE
        // Replaces the listener on each call, so the overlay is hidden when the latest run ends.
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view!!.findViewById<ImageView>(R.id.animatedLike).visibility = View.GONE
            }
            override fun onAnimationStart(animation: Animation) {}
        })
        view!!.findViewById<ImageView>(R.id.animatedLike).startAnimation(likeAnimation)
    }
}
