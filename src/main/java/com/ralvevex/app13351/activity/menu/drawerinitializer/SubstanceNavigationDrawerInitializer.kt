/*
 * Builds the Substance-style navigation drawer for an activity that must also be a MenuController.
 * It paints the drawer container with the brand gradient and widens it. It scales the content view
 * as the drawer slides, then inflates the drawer layout into the container. It fills a recycler
 * with one DrawerItem per navigation item, plus an optional back-to-admin entry, each wired to a
 * runnable from the navigation controller. It also hooks up the profile header, settings, hide and
 * logout controls, and returns a SubstanceNavigationDrawerState already synced with the stored
 * account.
 */
package com.ralvevex.app13351.activity.menu.drawerinitializer

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.DrawerItem
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.model.settings.brandgradient.colors
import com.ralvevex.app13351.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app13351.util.dp2px
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.ralvevex.app13351.view.substance.SubstanceDrawerUserProfileView
import timber.log.Timber

object SubstanceNavigationDrawerInitializer {

    fun init(activity: Activity,
             drawer: AnimationSpeedDrawerLayout,
             drawerContainer: LinearLayout,
             fragmentContainer: View): BaseNavigationDrawerState {
        // The cast throws ClassCastException unless the activity implements MenuController.
        return init(activity, activity as MenuController, drawer, drawerContainer, fragmentContainer)
    }

    private fun init(activity: Activity,
                     menuController: MenuController,
                     drawer: AnimationSpeedDrawerLayout,
                     drawerContainer: LinearLayout,
                     fragmentContainer: View): BaseNavigationDrawerState {
        Timber.d("init")
        val resources = drawerContainer.resources

        val gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT
        // The brand gradient's colors run left to right across the whole drawer background.
        val brandColors = colors(menuController.brandGradient)

        drawerContainer.background = GradientDrawable(gradientOrientation, brandColors)

        // The cast requires drawerContainer to be laid out directly inside an
        // AnimationSpeedDrawerLayout. The container is made full width with a start margin of
        // -64dp.
        val layoutParams = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.marginStart = -dp2px(resources, 64f)
        // Assigning the params back makes the view pick up the changed width and margin.
        drawerContainer.layoutParams = layoutParams

        drawer.addDrawerListener(object: AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // content grows from scale 1.0 to 1.03 while the drawer opens
                val slideAmount = slideOffset * (1f - 1.03f)
                val finalScale = 1f - slideAmount
                fragmentContainer.scaleX = finalScale
                fragmentContainer.scaleY = finalScale
                // Called on every slide event, so the keyboard is dismissed as soon as the drawer
                // starts moving.
                activity.hideKeyboard()
            }
        })
        drawer.resetAnimationDuration()

        val context: Context = activity
        // With attachToRoot true, inflate returns drawerContainer itself, so lookups on root and
        // on drawerContainer search the same tree.
        val root = LayoutInflater.from(context).inflate(R.layout.content_navigation_drawer_substance, drawerContainer, true)

        val userProfileView = root.findViewById<SubstanceDrawerUserProfileView>(R.id.user_profile)
        // When the profile is not available, the view is left with its layout visibility and no
        // click handler. It is still passed to the state, which updates it on refresh.
        if (menuController.menuConfigStorage.menuConfig.isProfileAvailable()) {
            userProfileView.visibility = View.VISIBLE
            userProfileView.setMenuController(menuController)
            userProfileView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    val navigationController = menuController.navigationController
                    val type = NavigationItem.MenuType.MY_ACCOUNT
                    // The !! throws at click time if the menu config has no MY_ACCOUNT item.
                    val myAccountItemId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_ACCOUNT)!!
                    val drawerRunnables = navigationController.getDrawerRunnables(type, myAccountItemId, true)
                    drawerRunnables.run()
                }
            })
        }

        val logOutButton = drawerContainer.findViewById<View>(R.id.log_out_button)
        logOutButton.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            }
        })

        val navigationRecycler = root.findViewById<RecyclerView>(R.id.navigation_recycler)
        // Changes to the item list are assumed not to change the recycler's own size.
        navigationRecycler.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(context)
        navigationRecycler.layoutManager = layoutManager

        // Order of the list: back-to-admin first when present, then navigation items in config
        // order, minus MY_SETTINGS and MY_ACCOUNT.
        val drawerItems = ArrayList<DrawerItem>()

        val menuConfigStorage = menuController.menuConfigStorage
        val navigationItems = menuConfigStorage.navigationItems
        val menuTemplate = menuController.menuTemplate
        // Eleven entries, so only MenuType ordinals 0 to 10 have an icon.
        val drawerIcons = arrayOf(menuTemplate.getDrawerFeedIcon(), menuTemplate.getDrawerShopIcon(),
            menuTemplate.getDrawerMyProfileIcon(), menuTemplate.getDrawerAboutIcon(),
            menuTemplate.getDrawerGalleryIcon(), menuTemplate.getDrawerChatIcon(),
            menuTemplate.getDrawerMySettingsIcon(), menuTemplate.getDrawerBookingIcon(),
            menuTemplate.getDrawerEventIcon(), menuTemplate.drawerTourIcon, menuTemplate.getDrawerAddonIcon())

        // The back-to-admin entry appears only while an app id is stored. Running it clears the
        // controller's cache and closes this activity.
        if (menuController.appIdStorage.isStored) {
            val backToAdminIcon = menuTemplate.getDrawerBackToAdminIcon()
            val title = resources.getString(R.string.BACK_TO_ADMIN)
            val backToadminRunnable = object : Runnable {

                override fun run() {
                    menuController.disposeCache()
                    activity.finish()
                }
            }
            // The entry has no menu type, and -1 in both the identity and the unread-count slots.
            drawerItems.add(DrawerItem(backToAdminIcon, title, null, -1, -1, backToadminRunnable))
        }
        // Each NavigationItem is destructured into its type, title and identity.
        for ((navType, navTitle, navigationIdentity) in navigationItems) {
            var iconId: Int? = null
            // These two types are skipped because the profile header and the settings button reach
            // them instead.
            if (navType === NavigationItem.MenuType.MY_SETTINGS || navType === NavigationItem.MenuType.MY_ACCOUNT) {
                continue
            } else {
                // Indexed by enum ordinal, so drawerIcons must list icons in MenuType
                // declaration order. A type whose ordinal is past the end throws.
                iconId = drawerIcons.get(navType.ordinal)
            }

            // Read once per item during init, so every item carries the same count as it stood
            // here.
            val unreadMessagesCount = menuController.unreadMessagesConfig.unreadCounter

            // Each runnable is built up front, so a tap only has to run it.
            val navRunnable = menuController.navigationController.getDrawerRunnables(navType, navigationIdentity, true)

            drawerItems.add(DrawerItem(iconId, navTitle, navType, navigationIdentity, unreadMessagesCount, navRunnable))
        }
        val adapter = DrawerAdapter(drawerItems, menuController)
        navigationRecycler.adapter = adapter
        val drawerHideIcon = drawerContainer.findViewById<ImageView>(R.id.drawer_hide_icon)
        drawerHideIcon.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                drawer.closeDrawer(Gravity.START)
            }
        })

        // Looked up in the whole activity, not only the drawer. It is hidden when the config has
        // no MY_SETTINGS item.
        val brandedSettingsButton = activity.findViewById<FrameLayout>(R.id.settings_button)
        val settingsId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)

        if (settingsId == null) {
            brandedSettingsButton.visibility = View.GONE
        } else {
            brandedSettingsButton.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View) {
                    Timber.d("onSettingsClick")
                    val navigationController = menuController.navigationController
                    val type = NavigationItem.MenuType.MY_SETTINGS
                    val drawerRunnables = navigationController.getDrawerRunnables(type, settingsId, true)

                    drawerRunnables.run()
                }
            })
        }

        // Closes the drawer before logging out through the navigation controller, then returns to
        // the home page.
        val logoutButton = activity.findViewById<FrameLayout>(R.id.log_out_button)
        logoutButton.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                Timber.d("onLogoutClick")
                drawer.closeDrawer(Gravity.START)
                menuController.navigationController.goLogOut()
                menuController.navigationController.goHomePage()
            }
        })

        // The state keeps the drawer's own logout view. The immediate refresh sets that view's
        // visibility and the profile header from the stored account.
        val state = SubstanceNavigationDrawerState(adapter, userProfileView, logOutButton, menuController)
        state.refreshUserProfile()
        return state
    }
}
