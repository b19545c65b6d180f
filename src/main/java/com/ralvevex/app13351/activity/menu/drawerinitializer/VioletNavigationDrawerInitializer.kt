/*
 * Builds the violet-styled navigation drawer inside a host activity that must be a MenuController
 * whose template is a VioletMenuTemplate. Construction inflates the drawer layout, looks up its
 * views, widens and shifts the drawer container, routes slide events into an AnimationController,
 * fills the recycler with DrawerItems and wires the hide, log-out and settings buttons. The
 * AnimationController and the navigation recycler share one LinearLayoutManager. prepareState is
 * called afterwards to get a state object whose log-out visibility follows the stored account.
 */
package com.ralvevex.app13351.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.DrawerItem
import com.ralvevex.app13351.model.settings.NavigationItem.MenuType
import com.ralvevex.app13351.model.template.violet.VioletMenuTemplate
import com.ralvevex.app13351.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app13351.util.dp2px
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.isRtl
import com.ralvevex.app13351.util.extension.android.inflateAndAttach
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.view.animation.BendDirection
import com.ralvevex.app13351.view.animation.WaveBackgroundView
import com.ralvevex.app13351.view.navigationdrawer.AnimationSpeedDrawerLayout
import timber.log.Timber

class VioletNavigationDrawerInitializer(private val activity: Activity,
                                        private val drawer: AnimationSpeedDrawerLayout,
                                        private val drawerContainer: LinearLayout) {
    // The drawer layout must be inflated before any of its views are looked up below
    init {
        drawerContainer.inflateAndAttach(R.layout.content_navigation_drawer_violet)
    }

    /**
     * Both casts throw if the activity is not a MenuController or its template is not a
     * VioletMenuTemplate.
     */
    private val menuController = activity as MenuController
    private val template = menuController.menuTemplate as VioletMenuTemplate

    private val hideDrawerBtn: ImageView = drawerContainer.findViewById(R.id.drawer_hide_icon)
    private val logoutBtn: View = drawerContainer.findViewById(R.id.log_out_button)
    private val settingsBtn: TextView = drawerContainer.findViewById(R.id.settingsButton)

    private val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(activity)

    /**
     * Assigned in the init block below, which runs after the field lookups above, so every view it
     * needs is already found.
     */
    private val animationController: AnimationController

    init {
        val backgroundView: WaveBackgroundView = drawerContainer.findViewById(R.id.waveBackground)
        // This LinearLayoutManager instance is attached to the navigation recycler later, so the
        // controller and the list work on the same layout manager.
        animationController = AnimationController(linearLayoutManager,
            listOf(logoutBtn, settingsBtn), backgroundView, activity.isRtl())
        // animationController must be assigned before these calls because the drawer listener
        // added by setupFragmentContainerParallax writes to it.
        setupDrawerView()
        setupFragmentContainerParallax()
        setupDrawerItems()
        setupSpecialButtons()
        // The settings button stays hidden unless a MY_SETTINGS navigation item exists.
        setupCommonButton(settingsBtn, MenuType.MY_SETTINGS)
        drawerContainer.findViewById<View>(R.id.drawer_header_layout).setBackgroundColor(menuController.brandColor)
        drawerContainer.findViewById<View>(R.id.waveBackground).setBackgroundColor(menuController.brandColor)
    }

    fun prepareState(): VioletNavigationDrawerState {
        val logOutBtn: View = drawerContainer.findViewById(R.id.log_out_button)
        // The state gets no adapter, and refreshing it at once sets log-out visibility from the
        // account stored right now.
        val state = VioletNavigationDrawerState(null, logOutBtn, menuController)
        state.refreshUserProfile()
        return state
    }

    private fun setupSpecialButtons() {
        hideDrawerBtn.setOnClickListener { drawer.closeDrawer(GravityCompat.START) }
        logoutBtn.setOnClickListener {
            drawer.closeDrawer(GravityCompat.START)
            val navController = menuController.navigationController
            // The drawer close is started first, then log-out runs before navigating to the home
            // page.
            navController.goLogOut()
            navController.goHomePage()
        }
    }

    private fun setupDrawerItems() {
        val items = menuController.menuConfigStorage.navigationItems

        // MY_SETTINGS is left out of the list because it has its own button, wired by
        // setupCommonButton.
        val unselectedItems = setOf(MenuType.MY_SETTINGS)
        val drawerItems = mutableListOf<DrawerItem>()
        // With a stored app id, a back-to-admin entry comes first, with no menu type and -1 as
        // item id and counter; it clears the cache and finishes the activity.
        if (menuController.appIdStorage.isStored()) {
            drawerItems.add(DrawerItem(template.getDrawerBackToAdminIcon(), drawerContainer.resources.getString(R.string.BACK_TO_ADMIN), null, -1, -1, Runnable {
                menuController.disposeCache()
                activity.finish()
            }))
        }
        items.filterNot { unselectedItems.contains(it.type) }.forEach {
            // Every entry gets the unread counter value read at setup time; nothing here rebuilds
            // the list when it changes.
            drawerItems.add(DrawerItem(getDrawerIcon(it.type), it.name, it.type, it.itemId, menuController.unreadMessagesConfig.getUnreadCounter(), menuController.navigationController.getDrawerRunnables(it.type, it.itemId, true)))
        }

        val drawerRecycler: RecyclerView = drawerContainer.findViewById(R.id.navigation_recycler)
        drawerRecycler.setHasFixedSize(true)
        drawerRecycler.layoutManager = linearLayoutManager
        drawerRecycler.adapter = DrawerAdapter(drawerItems, menuController)
    }

    private fun setupFragmentContainerParallax() {
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // While the drawer still reports open, a slide means closing, so the bend is
                // START; otherwise it is END.
                animationController.bendDirection = if (drawer.isDrawerOpen(Gravity.START)) BendDirection.START else BendDirection.END
                animationController.drawerOffset = slideOffset
                Timber.d("current offset- $slideOffset")
                // Runs on every slide callback, so the keyboard is dismissed as soon as the drawer
                // moves.
                activity.hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Pins the offset to exactly 1 once fully open, whatever value the last slide
                // callback gave.
                animationController.drawerOffset = 1f
            }
        })
    }

    private fun setupDrawerView() {
        // The cast requires the container to be a direct child of the AnimationSpeedDrawerLayout.
        val drawerContainerParams = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        drawerContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The negative start margin, 64dp converted to pixels, pulls the full-width container past
        // the start edge.
        val startMargin = -dp2px(drawerContainer.resources, 64f)
        drawerContainerParams.setMarginStart(startMargin)
        drawerContainer.layoutParams = drawerContainerParams
        drawer.setAnimationDuration(400)
    }

    private fun setupCommonButton(button: TextView, type: MenuType) {
        // find takes the first item of that type; with none, the button is hidden and gets no
        // listener.
        val item = menuController.menuConfigStorage.navigationItems.find { it.type == type }
        if (item == null) {
            button.gone()
            return
        }

        // The navigation action is fetched on each click, not cached.
        button.setOnClickListener { menuController.navigationController.getDrawerRunnables(item.type, item.itemId, true).run() }
    }

    @DrawableRes
    private fun getDrawerIcon(menuType: MenuType): Int {
        // The when must cover every MenuType, so a new type needs a branch here; TOURS and ADDONS
        // share the addon icon.
        return when (menuType) {
            MenuType.FEED -> template.getDrawerFeedIcon()
            MenuType.SHOP -> template.getDrawerShopIcon()
            MenuType.MY_ACCOUNT -> template.getDrawerMyProfileIcon()
            MenuType.ABOUT -> template.getDrawerAboutIcon()
            MenuType.GALLERY -> template.getDrawerGalleryIcon()
            MenuType.CHAT -> template.getDrawerChatIcon()
            MenuType.MY_SETTINGS -> template.getDrawerMySettingsIcon()
            MenuType.BOOKING -> template.getDrawerBookingIcon()
            MenuType.EVENTS -> template.getDrawerEventIcon()
            MenuType.TOURS -> template.getDrawerAddonIcon()
            MenuType.ADDONS -> template.getDrawerAddonIcon()
        }
    }
}
