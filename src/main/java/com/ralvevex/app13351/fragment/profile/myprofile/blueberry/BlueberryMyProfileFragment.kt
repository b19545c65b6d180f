/*
 * Shows the signed-in user's own profile under a collapsing app bar. When the profile arrives,
 * onMyProfileReceived fills the header views, slides the user data block in, runs the base class's
 * recycler and view pager setup, and wires the logout and edit buttons to the navigation
 * controller. initToolbar registers an offset listener that shrinks the photo container to nothing
 * once the bar is fully collapsed and restores it otherwise. isPhotoHidden keeps the photo scale
 * and the edit menu item's visibility in step.
 */
package com.ralvevex.app13351.fragment.profile.myprofile.blueberry

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13351.model.account.AppProfile
import com.ralvevex.app13351.util.initCollapsingToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.google.android.material.appbar.AppBarLayout

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryMyProfileFragment : BaseMyProfileFragment() {

    companion object {
        private const val PROFILE_ANIMATION_OFFSET = -370

        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            return BlueberryMyProfileFragment().apply {
                arguments = BaseMyProfileFragment.getArgumentsBundle(focusTab)
            }
        }
    }

    /**
     * True once the photo has been scaled to 0, so the listener starts each animation once per
     * collapse or expand rather than on every scroll callback.
     */
    private var isPhotoHidden: Boolean = false

    private val appBarLayout by view<AppBarLayout>(R.id.app_bar_layout)
    private val photoContainerFl by view<FrameLayout>(R.id.photo_container)
    private val photoIv by view<CircleImageView>(R.id.photo)
    private val userNameTv by view<TextView>(R.id.user_name)
    private val backgroundIv by view<ImageView>(R.id.background_image)
    private val userLocationTv by view<TextView>(R.id.user_location)
    private val userDataLl by view<LinearLayout>(R.id.user_data_layout)
    private val logOutProfileBtn by view<View>(R.id.logout_profile_button)
    private val editProfileBtn by view<View>(R.id.edit_profile_button_label)

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                // Shrink the photo and show the menu item once the app bar is fully collapsed
                val offset = Math.abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()
                // With a totalScrollRange of 300, an offset of -300 gives 1f and hides the photo,
                // while -150 gives 0.5f and restores it if hidden. A zero range yields NaN or
                // Infinity, which matches no branch.
                if (offset == 1f && !isPhotoHidden) {
                    animatePhotoContainer(0f, true)
                } else if (offset < 1f && isPhotoHidden) {
                    animatePhotoContainer(1f, false)
                } else if (offset == 1f && isPhotoHidden) {
                    // The photo is already hidden and the bar is still collapsed, so this only
                    // keeps the menu item visible and does not restart the scale animation.
                    menuItem?.isVisible = true
                }
            }
        })
    }

    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainerFl.animate().scaleX(scaleValue).scaleY(scaleValue).start()
        // The flag flips as soon as the animation starts, not when it ends, so a reversed scroll
        // mid-animation runs the opposite animation from the current scale.
        menuItem?.isVisible = visibility
        isPhotoHidden = visibility
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val editItem = menu.findItem(R.id.menu_item_edit)
        val myActionMenuItemView = editItem.actionView
        // A menu item with an action view does not pass its clicks to onOptionsItemSelected on its
        // own, so the click is forwarded here.
        myActionMenuItemView.setOnClickListener { onOptionsItemSelected(editItem) }
    }

    override val layoutId: Int
        get() = R.layout.fragment_my_profile_blueberry

    override val menuId: Int
        get() = R.menu.menu_fragment_profile_blueberry

    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()
        // The slide-in replays on every profile delivery, not just the first.
        userDataLl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
        initBackgroundView(appProfile)
        initUserAvatar(photoIv, appProfile.imageName)
        userNameTv.text = appProfile.fullName
        userLocationTv.text = getLocation(appProfile)

        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
        logOutProfileBtn.setOnClickListener {
            menuController.navigationController.apply {
                goLogOut()
                goHomePage()
            }
        }
        editProfileBtn.setOnClickListener {
            menuController.navigationController.goEditProfile()
        }
    }

    private fun initBackgroundView(appProfile: AppProfile) {
        menuController.imageDownloader.downloadArtyGeekImage(
                backgroundIv,
                appProfile.backgroundImage,
                R.drawable.background_profile_toolbar)
    }
}
