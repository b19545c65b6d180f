/*
 * Renders another user's profile in the blueberry style: a collapsing toolbar header with a
 * background image, a round avatar and the user's full name. When the profile arrives, the
 * fragment switches to the content view and stores the profile for the inherited send-message
 * button. It then fills the avatar and name views from it.
 */
package com.ralvevex.app13351.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.account.userprofilemodel.UserProfile
import com.ralvevex.app13351.model.account.userprofilemodel.fullName
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initCollapsingToolbar
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryUserProfileFragment: BaseUserProfileFragment() {

    companion object {

        fun newInstance(userId: Int): BlueberryUserProfileFragment =
                BlueberryUserProfileFragment().apply {
                    arguments = getArgumentsBundle(userId)
                }
    }

    override val layoutId: Int
        get() = R.layout.fragment_user_profile_blueberry

    private val backgroundView: ImageView by view(R.id.background_image)
    private val photoView: CircleImageView by view(R.id.photo)
    private val userNameView: TextView by view(R.id.user_name)

    override fun initToolbar() {
        // Sets up the collapsing toolbar with the menu controller. Titles are then set directly on
        // the standard toolbar.
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        displayViewFlipperContentChild()
        // The header background is a fixed drawable resource and does not depend on the profile.
        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        // Stores the profile so that a later send-message tap can read it.
        setUserProfile(userProfile)
        initUserAvatar(photoView, userProfile.imageName)
        userNameView.text = userProfile.fullName
    }
}
