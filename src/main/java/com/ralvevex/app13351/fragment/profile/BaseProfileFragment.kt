/*
 * Provides a base fragment for profile screens that runs a fixed lifecycle and leaves the details
 * to subclass hooks. onAttach takes the host as a MenuController. onCreateView holds the enter
 * transition and inflates the subclass layout. onViewCreated then calls getBundleData,
 * initToolbar, initPresenter and requestProfileData in that order. onResume refreshes the toolbar
 * title each time, while the avatar callback or the error path releases the held transition.
 */
package com.ralvevex.app13351.fragment.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.showSnackbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import timber.log.Timber

abstract class BaseProfileFragment : BaseFragment(), BaseProfileView {

    /**
     * Assigned in onAttach, so it can only be read after the fragment is attached.
     */
    protected lateinit var menuController: MenuController

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val collapsingToolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val contentContainer: CoordinatorLayout by view(R.id.content_container)
    private val viewFlipper: ViewFlipper by view(R.id.profile_view_flipper)

    /**
     * Left unset by this class; it stays uninitialized until the subclass's getTitle assigns it.
     */
    protected lateinit var title: String

    companion object {
        /**
         * Child positions inside viewFlipper: 1 is the no-data view and 2 is the content view.
         */
        private const val NO_DATA_CHILD = 1
        private const val CONTENT_CHILD = 2
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement MenuController, or this cast throws ClassCastException
        // at attach time.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter transition stays on hold until initUserAvatar's download callback or a failed
        // profile request starts it again.
        postponeEnterTransition()

        return inflater.inflate(layoutId, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Bundle data is read before anything else, and the request is sent last, after
        // initPresenter has run.
        getBundleData()

        initToolbar()
        initPresenter()
        requestProfileData()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // getTitle runs on every resume, before setToolbarTitle, because reading title unassigned
        // would throw UninitializedPropertyAccessException.
        getTitle()
        setToolbarTitle(title)
    }

    abstract val layoutId: Int
    protected abstract fun getBundleData()
    protected abstract fun initToolbar()
    protected abstract fun setToolbarTitle(title: String)
    // Fills [title] before it is put into the toolbar
    protected abstract fun getTitle()
    protected abstract fun initPresenter()
    protected abstract fun requestProfileData()

    /**
     * Either errorId or errorMsg may be null. The screen switches to the no-data child and the
     * held transition is released so the fragment still appears. The snackbar action calls
     * requestProfileData again, so each failure can be retried.
     */
    override fun onProfileRequestError(errorId: Int?, errorMsg: String?) {
        displayViewFlipperNoDataChild()
        startPostponedEnterTransition()
        contentContainer.showSnackbar(errorId, errorMsg) {
            requestProfileData()
        }
    }

    protected fun displayViewFlipperContentChild() {
        viewFlipper.displayedChild = CONTENT_CHILD
    }

    private fun displayViewFlipperNoDataChild() {
        viewFlipper.displayedChild = NO_DATA_CHILD
    }

    /**
     * On success this is the path that releases the held transition, since its completion callback
     * calls startPostponedEnterTransition; imageName may be null, and both placeholder drawables
     * are passed to downloadArtyGeekImage.
     */
    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        menuController.imageDownloader
                .downloadArtyGeekImage(imageView, imageName, R.drawable.placeholder_user_image, R.drawable.round_image_placeholder, {
                    startPostponedEnterTransition()
                })
    }

}
