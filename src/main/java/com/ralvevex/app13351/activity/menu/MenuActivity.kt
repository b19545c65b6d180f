/*
 * Hosts the app's main navigation screen, which wraps its content in one of three side-menu styles
 * chosen from the menu config. onCreate builds the presenter, sets the layout direction and sends
 * the user back to the splash screen when the app config is invalid. Otherwise it builds a
 * NavigationControllerImpl and a drawer state object for the chosen style. Later lifecycle
 * callbacks and EventBus subscribers forward to those two objects, so anything that touches them
 * must run after initDrawer. Events arrive only between onStart and onStop, while the activity is
 * registered with EventBus.
 */
package com.ralvevex.app13351.activity.menu

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.BlockScreenActivity
import com.ralvevex.app13351.activity.base.BasePresenterActivity
import com.ralvevex.app13351.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app13351.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app13351.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app13351.activity.menu.drawerinitializer.BaseNavigationDrawerState
import com.ralvevex.app13351.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer
import com.ralvevex.app13351.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer
import com.ralvevex.app13351.activity.menu.drawerinitializer.VioletNavigationDrawerInitializer
import com.ralvevex.app13351.activity.menu.navigationcontroller.DrawerSideMenu
import com.ralvevex.app13351.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app13351.activity.menu.navigationcontroller.SlidingSideMenu
import com.ralvevex.app13351.activity.splash.SplashActivity
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app13351.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app13351.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app13351.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app13351.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app13351.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app13351.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app13351.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.model.settings.menu.MenuType
import com.ralvevex.app13351.push.PushServiceStarter
import com.ralvevex.app13351.service.ChatService
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app13351.util.language.changing.LocaleChanger
import com.ralvevex.app13351.util.permission.PermissionHelper
import com.ralvevex.app13351.util.popup.PopupService
import com.ralvevex.app13351.view.dialog.ShareDialogHelper
import com.ralvevex.app13351.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Locale

class MenuActivity : BasePresenterActivity(), MenuContract.View {

    /**
     * Assigned in initPresenter, the first step after setContentView. getPresenter and later
     * callbacks rely on that.
     */
    private lateinit var menuPresenter: MenuPresenter
    /**
     * Set by the initializer of the chosen menu style. Event handlers use it to refresh the chat
     * counter and the user profile shown in the drawer.
     */
    private lateinit var drawerState: BaseNavigationDrawerState
    override lateinit var navigationController: NavigationControllerImpl
    /**
     * Holds the helper of the one permission request in flight. It is cleared once its result
     * arrives, so a later result never reaches a stale helper.
     */
    private var permissionHelper: PermissionHelper? = null
    /**
     * Lazy, so the PopupService is built on first use, after the activity exists. On a first
     * launch that use is checkAnyTrigger in onCreate.
     */
    override val popupService: PopupService by lazy {
        PopupService(this, this)
    }

    /**
     * Reads the layout direction from the resource configuration: RTL gives RIGHT, anything else
     * gives LEFT. It is only consulted when the presenter allows changing the app locale.
     */
    private fun getMenuSlidingGravity(): SlideGravity {
        return if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            SlideGravity.RIGHT
        else
            SlideGravity.LEFT
    }

    override fun getPresenter(): BasePresenter {
        return menuPresenter
    }

    override val activity: AppCompatActivity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_menu)

        // initPresenter runs before initViewDirection, which reads the default locale, so any
        // locale it applies is set first.
        initPresenter()
        initViewDirection()
        // When the config is invalid the activity is already finishing, so drawer and navigation
        // setup are skipped entirely.
        if (handleInvalidAppConfig()) return

        setInputHiddenAdjustPan()

        initDrawer()

        // Runs only on a fresh launch, not when the system recreates the activity, so the current
        // screen is not reset. It opens the first configured navigation item, so the config must
        // hold at least one item or indexing [0] throws. It then handles any notification extras
        // on the launching intent and checks the popup triggers.
        if (savedInstanceState == null) {
            Timber.d("onCreate, first time")
            val menuConfigStorage = menuConfigStorage
            val navigationItems = menuConfigStorage.navigationItems
            navigationController.getDrawerRunnables(navigationItems[0].type,
                                                        navigationItems[0].itemId, false).run()
            navigationController.handleNotificationIntent(intent)
            popupService.checkAnyTrigger()

        } else {
            Timber.d("onCreate, activity recreated")
        }

        initTask()

        onRegisterDeviceToken()
    }

    /**
     * Returns true after starting SplashActivity and finishing this activity. The caller must then
     * stop its own setup.
     */
    private fun handleInvalidAppConfig(): Boolean {
        val appConfigStorage = appConfigStorage
        if (!appConfigStorage.isValid()) {
            SplashActivity.start(this)
            finish()
            return true
        }
        return false
    }

    private fun initPresenter() {
        menuPresenter = MenuPresenter(this)
        // The presenter's language code is applied only when the presenter allows locale changes.
        // restoreCart reloads the cart that onSaveInstanceState stored through storeCart.
        if (menuPresenter.canChangeAppLocale) {
            LocaleChanger.getInstance().setLocale(this, Locale(menuPresenter.languageCode))
        }
        menuPresenter.restoreCart()
    }

    /**
     * Applies only on API 26 and above. The decor view is RTL only when the default language is
     * "ar" or "iw", compared ignoring case, so "AR" also gives RTL. Java's Locale has long
     * reported Hebrew as "iw". Every other language, including other right-to-left scripts, gets
     * LTR.
     */
    private fun initViewDirection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val isRtlLayout = "ar".equals(Locale.getDefault().language, ignoreCase = true)
                    || "iw".equals(Locale.getDefault().language, ignoreCase = true)

            window.decorView.layoutDirection =
                    if (isRtlLayout)
                            View.LAYOUT_DIRECTION_RTL
                      else
                            View.LAYOUT_DIRECTION_LTR
        }
    }

    private fun initDrawer() {
        // Any other menu type leaves navigationController and drawerState unassigned.
        when (menuConfigStorage.menuConfig.menuType) {
            MenuType.ESSENTIAL -> initEssentialMenu()
            MenuType.SUBSTANCE -> initSubstanceMenu()
            MenuType.VIOLET_DREAMS -> initVioletMenu()
            else -> {}
        }
    }

    /**
     * Injects a SlidingRootNav around the content, with the content not clickable while the menu
     * is open. The action-bar controller is passed as a factory lambda, so
     * NavigationControllerImpl can build it once a toolbar is supplied. Each call of the lambda
     * looks up the drawer layout again.
     */
    private fun initEssentialMenu() {
        val baseAppCompatActivity = this

        val builder = SlidingRootNavBuilder(baseAppCompatActivity)
                .withMenuLayout(R.layout.content_navigation_drawer_blueberry)
                .withContentClickableWhenMenuOpened(false)
        if (menuPresenter.canChangeAppLocale) {
            builder.withGravity(getMenuSlidingGravity())
        }
        val slidingRoot: SlidingRootNav = builder.inject()

        val createActionBarController: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> SlidingActionBarController =
                { toolbar: Toolbar, onMenuClosedListener: BaseActionBarController.OnMenuClosedListener ->
                    SlidingActionBarController(
                        activity,
                        findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                        slidingRoot,
                        toolbar,
                        menuTemplate,
                        onMenuClosedListener)
                }

        navigationController = NavigationControllerImpl(this, SlidingSideMenu(slidingRoot), createActionBarController)

        drawerState = BlueberryNavigationDrawerInitializer
                .init(baseAppCompatActivity, findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                      slidingRoot)
    }

    /**
     * Uses the layout's drawer through DrawerSideMenu instead of a sliding root. The state
     * initializer also receives the drawer container and the fragment container.
     */
    private fun initSubstanceMenu() {
        val baseAppCompatActivity = this

        val createActionBarController: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> DrawerActionBarController =
                { toolbar: Toolbar, onMenuClosedListener: BaseActionBarController.OnMenuClosedListener ->
                    DrawerActionBarController(activity,
                        findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                        toolbar,
                        menuTemplate,
                        onMenuClosedListener)
                }

        navigationController = NavigationControllerImpl(this,
                DrawerSideMenu(findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout)),
                createActionBarController)

        drawerState = SubstanceNavigationDrawerInitializer
                .init(baseAppCompatActivity,
                      findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                      findViewById<LinearLayout>(R.id.drawerContainer),
                      findViewById<FrameLayout>(R.id.fragmentContainer))
    }

    /**
     * Builds the same DrawerActionBarController and DrawerSideMenu as the substance style. Its
     * state comes from an initializer instance's prepareState, which gets no fragment container.
     */
    private fun initVioletMenu() {
        val baseAppCompatActivity = this

        val createActionBarController: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> DrawerActionBarController =
            { toolbar: Toolbar, onMenuClosedListener: BaseActionBarController.OnMenuClosedListener ->
                DrawerActionBarController(activity,
                    findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                    toolbar,
                    menuTemplate,
                    onMenuClosedListener)
            }

        navigationController = NavigationControllerImpl(this,
                DrawerSideMenu(findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout)),
                createActionBarController)

        drawerState = VioletNavigationDrawerInitializer(
                baseAppCompatActivity,
                findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                findViewById<LinearLayout>(R.id.drawerContainer)
        ).prepareState()
    }

    /**
     * Screens call this with their own toolbar, and it delegates to the controller built by
     * initDrawer, which must already have run.
     */
    override fun initActionBar(toolbar: Toolbar) {
        navigationController.initActionBar(toolbar)
    }

    /**
     * Runs on every onCreate, recreation included, but only on API 21 and above.
     */
    private fun initTask() {
        Timber.d("initTask")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Recents entry keeps the default label and icon, tinted with the brand color
            setTaskDescription(ActivityManager.TaskDescription(null, null, brandColor))
        }
    }

    /**
     * Intents delivered to a running instance get the same notification handling as the launching
     * intent in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigationController.handleNotificationIntent(intent)
    }

    /**
     * Called at the end of onCreate. It starts the push service and tries the chat connection,
     * which onStart also attempts on every start.
     */
    override fun onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken")
        PushServiceStarter.create().start(this)
        ChatService.tryConnect(this)
    }

    /**
     * Reverses onRegisterDeviceToken: the presenter requests token removal and the chat service
     * disconnects.
     */
    override fun onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken")
        menuPresenter.requestUnregisterDeviceToken(this)
        ChatService.disconnect(this)
    }

    /**
     * Stores the cart with the saved instance state, pairing with restoreCart in initPresenter.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState")
        menuPresenter.storeCart()
    }

    /**
     * Registration pairs with the unregister call in onStop. EventBus throws if the same
     * subscriber registers twice, so the two must stay balanced.
     */
    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        ChatService.tryConnect(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Runs each time the screen becomes visible. It may show the login dialog, then the share
     * dialog, then refreshes the menu state.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        LoginPopupHelper.showLoginDialogIfNecessary(accountManager, loginPopupConfig,
                this, this)
        attemptShowShareDialog()
        navigationController.updateMenuState()
    }

    /**
     * Acts only when no account exists. It then disconnects chat and lets the navigation
     * controller react; an unauthorized event while an account still exists is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorizedReceived(event: UnauthorizedReceivedEvent) {
        Timber.d("onUnauthorizedReceived")
        if (!accountManager.isAccountExist()) {
            ChatService.disconnect(this)
            navigationController.onUnauthorizedReceived()
        }
    }

    /**
     * Sets the chat item's badge to the current unread counter held by unreadMessagesConfig.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMenuAdapterEvent(event: UpdateMenuAdapterEvent) {
        Timber.d("onUpdateMenuAdapterEvent(event = [$event])")
        val unreadMessagesConfig = unreadMessagesConfig
        drawerState.updateItemCounter(NavigationItem.MenuType.CHAT, unreadMessagesConfig.getUnreadCounter())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatReceivedEvent(event: ChatMessageReceivedEvent) {
        Timber.d("onChatReceivedEvent(event = [$event])")
        navigationController.onChatMessageReceived()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOpenedEvent(event: ChatOpenedEvent) {
        Timber.d("onChatOpenedEvent(event = [$event])")
        navigationController.onChatRoomOpened(event.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // Finishes first, then starts the block screen from this still-valid context, so the menu
        // is not left underneath.
        finish()
        BlockScreenActivity.start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedInReceived(event: UserLoggedInEvent) {
        Timber.d("onUserLoggedInReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        drawerState.refreshUserProfile()
        // In a private app, logging out sends the user to the private login screen and closes the
        // menu.
        if (appConfigStorage.isPrivateApp()) {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEditReceived(event: ProfileEditEvent) {
        Timber.d("onProfileEditReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    /**
     * The dialog shows only while the app has not been shared and the share session has expired.
     * Both are checked on every onResume.
     */
    private fun attemptShowShareDialog() {
        Timber.d("attemptShowShareDialog")
        if (!marketingPopupConfig.isShared()
                && marketingPopupConfig.isSessionForShareExpired()) {
            val shareConfig = appConfigStorage.appSettings.shareConfig
            ShareDialogHelper(this, marketingPopupConfig,
                    brandColor, shareConfig.app).show()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // Unregistering here means no subscriber runs while the activity is stopped.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        menuPresenter.onDestroy()
    }

    override fun onBackPressed() {
        Timber.d("onBackPressed")
        // The default back behaviour runs only when the navigation controller returns false, that
        // is when it did not handle the press.
        if (!navigationController.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The pending helper receives the result once and is then dropped. Results that arrive
        // with no pending helper are ignored.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
        permissionHelper = null
    }

    override fun requestPermission(permissionHelper: PermissionHelper) {
        // The helper is stored before the request, so onRequestPermissionsResult can find it. A
        // new request replaces any pending one.
        this.permissionHelper = permissionHelper
        this.permissionHelper?.attemptRequestPermissions(this)
    }

    companion object {

        fun start(context: Context) {
            // Starts the activity with a plain intent and no flags.
            context.startActivity(Intent(context, MenuActivity::class.java))
        }

        /**
         * Delegates to NavigationControllerImpl, which also owns handleNotificationIntent, so the
         * extras format is defined in one class.
         */
        fun createNotificationExtras(notificationType: Int,
                    data: String?, extra: String?): Bundle {
            return NavigationControllerImpl
                    .createNotificationExtras(notificationType, data, extra)
        }
    }
}
