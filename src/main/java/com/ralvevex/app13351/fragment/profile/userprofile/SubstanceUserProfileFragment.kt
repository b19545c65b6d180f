/*
 * Renders another user's profile in the substance style. Titles go to a custom substance toolbar,
 * and a title layout shows the user's full name and avatar. When the profile arrives, the fragment
 * first stores it for the inherited send-message button. It then switches the flipper to the
 * content child and fills the header.
 */
package com.ralvevex.app13351.fragment.profile.userprofile

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.account.userprofilemodel.UserProfile
import com.ralvevex.app13351.model.account.userprofilemodel.fullName
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.view.substance.SubstanceTitleLayout
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceUserProfileFragment: BaseUserProfileFragment() {

    companion object {

        fun newInstance(userId: Int): SubstanceUserProfileFragment =
                SubstanceUserProfileFragment().apply {
                    arguments = getArgumentsBundle(userId)
                }
    }

    override val layoutId: Int
        get() = R.layout.fragment_user_profile_substance

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        // Stored before the views are filled, so the send-message button can read the profile from
        // then on.
        setUserProfile(userProfile)
        displayViewFlipperContentChild()
        // Only the name and avatar are shown here. This header sets no location and no collapsible
        // state.
        substanceTitleLayout.setTitle(userProfile.fullName)
        substanceTitleLayout.imageView.apply {
            initUserAvatar(this, userProfile.imageName)
        }
    }
}
