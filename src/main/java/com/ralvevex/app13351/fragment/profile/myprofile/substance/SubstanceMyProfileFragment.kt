/*
 * Shows the signed-in user's own profile in the substance layout, where a custom toolbar and a
 * title layout replace the plain toolbar header. When the profile arrives, onMyProfileReceived
 * switches to the content view and fills the header with name, location and avatar. It then builds
 * the list and the tabbed pager. The logout menu item is handled here, and every other menu item
 * goes to the base handler.
 */
package com.ralvevex.app13351.fragment.profile.myprofile.substance

import android.view.MenuItem
import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.model.account.AppProfile
import com.ralvevex.app13351.view.substance.SubstanceTitleLayout
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {

    companion object {

        /**
         * The requested tab index goes into the arguments bundle built by the inherited
         * getArgumentsBundle.
         */
        fun newInstance(focusTab: Int): SubstanceMyProfileFragment =
                SubstanceMyProfileFragment().apply {
                    arguments = getArgumentsBundle(focusTab)
                }
    }

    override val layoutId: Int
        get() = R.layout.fragment_my_profile_substance

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    override val menuId: Int
        get() = R.menu.menu_fragment_profile_substance

    override fun initToolbar() {
        // Binds the substance toolbar to the fragment's standard toolbar and menu controller, so
        // titles go to the substance toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        // Switches the flipper to the content child before the header is filled with profile data.
        displayViewFlipperContentChild()
        substanceTitleLayout.setTitle(appProfile.fullName)
        substanceTitleLayout.setLocation(getLocation(appProfile))
        substanceTitleLayout.imageView.apply {
            initUserAvatar(this, appProfile.imageName)
        }
        // The header is made collapsible only after it holds the profile data.
        substanceTitleLayout.setCollapsible(true)

        // These four setup calls run in this order: the view pager adapter is created before the
        // adapters and the pager itself are initialised.
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Logout first logs the user out and then navigates to the home page. It returns true to
        // consume the event.
        if (item.itemId == R.id.menu_item_logout) {
            menuController.navigationController.apply {
                goLogOut()
                goHomePage()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
