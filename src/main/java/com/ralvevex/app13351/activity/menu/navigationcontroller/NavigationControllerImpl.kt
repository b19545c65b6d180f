/*
 * Routes screen changes for a menu-driven activity. Most go… methods build a fragment, usually
 * through the activity's template factories, and swap it into the R.id.content container.
 * Full-screen media, policies and the image gallery start their own activities instead. The host
 * activity must also implement MenuController, which supplies the templates, account, cart, popup
 * and configuration services. Drawer choices come back as Runnables from getDrawerRunnables, and
 * those that should stack wait in pendingFragmentRunnable until onMenuClosed runs them. Back-stack
 * changes drive updateMenuState, and handleNotificationIntent maps push-notification extras built
 * by createNotificationExtras to screens.
 */
package com.ralvevex.app13351.activity.menu.navigationcontroller

import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.transition.Fade
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app13351.activity.FullscreenImageActivity
import com.ralvevex.app13351.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app13351.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.activity.menu.NavigationController
import com.ralvevex.app13351.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app13351.component.notification.NotificationIds
import com.ralvevex.app13351.component.notification.NotificationIntentConstants
import com.ralvevex.app13351.flow.about.policies.PoliciesActivity
import com.ralvevex.app13351.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app13351.fragment.account.MyAccountFragment
import com.ralvevex.app13351.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app13351.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app13351.fragment.addon.BaseAddonFragment
import com.ralvevex.app13351.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app13351.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app13351.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app13351.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app13351.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app13351.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app13351.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app13351.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app13351.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app13351.fragment.comments.BaseCommentsFragment
import com.ralvevex.app13351.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app13351.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app13351.fragment.events.list.BaseEventsFragment
import com.ralvevex.app13351.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app13351.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13351.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app13351.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app13351.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app13351.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app13351.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app13351.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13351.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app13351.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app13351.fragment.shop.WebPaymentFragment
import com.ralvevex.app13351.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13351.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13351.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13351.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app13351.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app13351.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app13351.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app13351.model.account.usermodel.User
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.chat.ChatInitialMessage
import com.ralvevex.app13351.model.chat.chatconversationdata.chatRoomWithAdmin
import com.ralvevex.app13351.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app13351.model.chat.chatconversationdata.initialChatRoomWithUser
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app13351.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13351.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.clearCookies
import com.ralvevex.app13351.util.compareTag
import com.ralvevex.app13351.util.listener.OnBackPressListener
import com.ralvevex.app13351.view.dialog.RateDialogHelper
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * createActionBarController is called only from initActionBar, with this controller as the
 * menu-closed listener. Until that call actionBarController stays null, and the drawer toggling in
 * updateMenuState does nothing.
 */
class NavigationControllerImpl(val activity: AppCompatActivity,
                               private val sideMenu: SideMenu,
                               private val createActionBarController: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController) : NavigationController, FragmentManager.OnBackStackChangedListener, BaseActionBarController.OnMenuClosedListener {

    companion object {

        private val TAG = NavigationControllerImpl::class.java.simpleName
        /**
         * Keys of the notification extras Bundle. createNotificationExtras writes them and
         * handleNotificationIntent reads them, so both sides rely on these same names.
         */
        private val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        private val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private val NOTIFICATION_ID = "NOTIFICATION_ID"
        /**
         * getInt returns this value when the type key is missing. handleNotificationIntent then
         * routes by intent action instead of by type.
         */
        private val NOTIFICATION_TYPE_DEFAULT_VALUE = -1

        /**
         * Packs a notification type plus optional data and id into extras for a launch intent. On
         * the receiving side only the type steers navigation; data and id are only logged, and
         * null values are stored as null strings.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            val result = Bundle()
            result.putInt(NOTIFICATION_TYPE_EXTRA, type)
            result.putString(NOTIFICATION_DATA, data)
            result.putString(NOTIFICATION_ID, id)
            return result
        }
    }

    /**
     * Inflated once in init and reused by the gallery shared-element transition for both the
     * forward and the return animation.
     */
    private val fragmentTransition: Transition
    private val fragmentBackTransition: Transition
    private val fragmentManager: FragmentManager
    /**
     * The cast runs at construction, so an activity that does not implement MenuController fails
     * here with ClassCastException.
     */
    private val menuController = activity as MenuController
    private var actionBarController: BaseActionBarController? = null
    /**
     * Holds a drawer choice that must wait for the side menu to close. openDrawerFragment sets it,
     * and onMenuClosed runs it and then clears it.
     */
    private var pendingFragmentRunnable: Runnable? = null
    /**
     * Last fragment handed to replaceFragment. The gallery transition sets exit transitions on it.
     * The gallery path does not update it.
     */
    private var currentFragment: Fragment? = null

    init {
        this.fragmentTransition = TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_transition)
        this.fragmentBackTransition = TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_back_transition)
        this.fragmentManager = activity.supportFragmentManager
        // Registering here makes every push and pop reach onBackStackChanged, which keeps the
        // drawer toggle in step with the visible fragment.
        this.fragmentManager.addOnBackStackChangedListener(this)

        // Popups are loaded from stored config at construction, before any drawer runnable calls
        // runPopupIfNeed.
        this.menuController.popupService.updatePopups(menuController.appConfigStorage.appPopups)
    }

    /**
     * Passing this as the listener is what wires onMenuClosed, and so the deferred drawer
     * navigation, to the action bar's menu.
     */
    fun initActionBar(toolbar: Toolbar) {
        actionBarController = createActionBarController.invoke(toolbar, this)
    }

    fun onChatMessageReceived() {
        // When a chat history, search or room fragment is on screen nothing is posted. Any other
        // screen, or an empty container, gets an UpdateMenuAdapterEvent so the side menu's adapter
        // can refresh.
        val currentFragment = fragmentManager.findFragmentById(R.id.content)
        when (currentFragment) {
            is BaseChatHistoryFragment,
            is BaseChatSearchFragment,
            is BaseChatRoomFragment -> {
            }
            else -> EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Acts only while a chat room fragment fills the container. A null conversationId skips the
     * unread removal but still posts the menu refresh.
     */
    fun onChatRoomOpened(conversationId: String?) {
        (fragmentManager.findFragmentById(R.id.content) as? BaseChatRoomFragment)?.let {
            conversationId?.let {
                menuController.unreadMessagesConfig.removeUnreadChat(it)
            }
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Fragments that do not implement OnDrawerOptionEnabled leave the bar and the options menu as
     * they were. Invalidating the options menu makes the activity rebuild it for the fragment now
     * shown.
     */
    fun updateMenuState() {
        val currentFragment = fragmentManager.findFragmentById(R.id.content)
        if (currentFragment is OnDrawerOptionEnabled) {
            Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
            if (currentFragment.isDrawerEnabled()) {
                actionBarController?.turnOn()
            } else {
                actionBarController?.turnOff()
            }
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Returns the work instead of doing it, so the caller chooses when it runs. Each runnable
     * opens its screen and then asks the popup service for that menu type's popup. itemId is used
     * only by ADDONS. TOURS throws IllegalArgumentException at once, when the runnable is
     * requested rather than when it runs. Example: for GALLERY with isAlbumsOnlyShown true the
     * album list opens; otherwise the file list opens with a null album.
     */
    override fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable {
        var runnable: Runnable? = null
        when (type) {
            NavigationItem.MenuType.FEED -> runnable = Runnable {
                this@NavigationControllerImpl.openDrawerFragment(menuController.feedTemplate.createFeedFragment(), addToBackStack, BaseNewsFeedFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.SHOP -> runnable = Runnable {
                this@NavigationControllerImpl.openDrawerFragment(menuController.shopTemplate.createCategoriesFragment(), addToBackStack, BaseShopCategoriesFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.MY_ACCOUNT -> runnable = Runnable {
                this@NavigationControllerImpl.openDrawerFragment(menuController.mainTemplate.createMyProfileFragment(), addToBackStack, BaseMyProfileFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.ABOUT -> runnable = Runnable {
                this@NavigationControllerImpl.openDrawerFragment(menuController.mainTemplate.createAboutUsFragment(menuController.appId), addToBackStack,
                        BaseAboutUsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.GALLERY -> runnable = Runnable {
                if (menuController.appConfigStorage.appSettings.isAlbumsOnlyShown) {
                    this@NavigationControllerImpl.openDrawerFragment(menuController.galleryTemplate.createGalleryAlbumsFragment(), addToBackStack, BaseGalleryAlbumsFragment.TAG)
                } else {
                    this@NavigationControllerImpl.openDrawerFragment(menuController.galleryTemplate.createGalleryFilesFragment(null), addToBackStack, BaseGalleryFilesFragment.TAG)
                }
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.CHAT -> runnable = Runnable {
                this@NavigationControllerImpl.openDrawerFragment(menuController.mainTemplate.createChatHistoryFragment(), addToBackStack, BaseChatHistoryFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.MY_SETTINGS -> runnable = Runnable {
                val mySettingsFragment = MySettingsFragment.newInstance()
                this@NavigationControllerImpl.openDrawerFragment(mySettingsFragment, addToBackStack, MySettingsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.BOOKING -> runnable = Runnable {
                this@NavigationControllerImpl.openDrawerFragment(menuController.bookingTemplate.createCategoryFragment(), addToBackStack, BaseBookingCategoryFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.EVENTS -> runnable = Runnable {
                this@NavigationControllerImpl.openDrawerFragment(menuController.mainTemplate.createEventsFragment(), addToBackStack, BaseEventsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.ADDONS -> runnable = Runnable {
                this@NavigationControllerImpl.openDrawerFragment(menuController.mainTemplate.createAddonFragment(itemId), addToBackStack, BaseAddonFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.TOURS -> throw IllegalArgumentException("Unexpected type $type")
        }
        // Every branch except TOURS assigns runnable, and TOURS throws, so the assertion cannot
        // meet null here.
        return runnable!!
    }

    /**
     * When addToBackStack is true, the deferred call passes checkIfExist true, so choosing the
     * screen already visible is skipped. A second call before the menu closes overwrites the
     * pending runnable, so only the last choice opens. When addToBackStack is false, the content
     * is replaced immediately, with no back-stack entry and no visible-tag check.
     */
    private fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        if (addToBackStack) {
            // Runs from onMenuClosed once the side menu has closed
            pendingFragmentRunnable = Runnable { this@NavigationControllerImpl.replaceFragment(fragment, true, tag, addToBackStack) }
            sideMenu.isMenuOpen = false
        } else replaceFragment(fragment, false, tag, addToBackStack)
    }

    /**
     * Feed navigation used by the feed notification. It pushes onto the back stack and then runs
     * the feed popup, like the drawer path.
     */
    private fun goFeed() {
        Timber.d("goFeed()")
        replaceFragment(menuController.feedTemplate.createFeedFragment(), true, BaseNewsFeedFragment.TAG, true)
        menuController.popupService.runPopupIfNeed(NavigationItem.MenuType.FEED)
    }

    /**
     * Opens the profile screen preselected on its purchases tab, for purchase-status
     * notifications.
     */
    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(BaseMyProfileFragment.TAB_PURCHASES), true, BaseMyProfileFragment.TAG, true)
    }

    /**
     * Opens the profile screen preselected on its appointments tab, for booking notifications.
     */
    private fun goMyBookings() {
        Timber.d("goMyBookings")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(BaseMyProfileFragment.TAB_APPOINTMENTS), true, BaseMyProfileFragment.TAG, true)
    }

    override fun goMyCart() {
        Timber.d("goMyCart")
        replaceFragment(menuController.shopTemplate.createCartFragment(), true, BaseCartFragment.TAG, true)
    }

    /**
     * Returns quietly for a null intent or one without extras. Example: type
     * CHANGE_PURCHASE_STATUS_TO_DELIVERED opens purchases, NEW_BOOKING_BY_ADMIN opens bookings,
     * and a missing type (-1) falls through to action-based handling. Any other type is ignored.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent == null || intent.extras == null) {
            return
        }
        val bundle = intent.extras
        // The non-null assertion holds because null extras returned above.
        val pushType = bundle!!.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
        Timber.d("handleNotificationIntent, type=" + pushType + ", data=" + bundle.getString(NOTIFICATION_DATA) + ", id=" + bundle.getString(NOTIFICATION_ID))
        when (pushType) {
            NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART,
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS,
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED,
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED -> goMyPurchases()
            NotificationIds.REMINDER_FOR_BOOKING,
            NotificationIds.CANCEL_BOOKING,
            NotificationIds.COMPLETED_BOOKING,
            NotificationIds.NEW_BOOKING_BY_ADMIN -> goMyBookings()
            NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER -> goFeed()
            else -> {
            }
        }
    }

    /**
     * Only the chat-notification action navigates. The parcelable ChatMessage extra is turned into
     * a conversation by fromMessage and opened as an existing chat room. Other actions are only
     * logged.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        when (intent.action) {
            NotificationIntentConstants.ACTION_CHAT_NOTIFICATION_OPENED -> {
                Timber.v("ACTION_CHAT_NOTIFICATION_OPENED")
                goExistedChatRoom((intent.getParcelableExtra<ChatMessage>(NotificationIntentConstants.CHAT_MESSAGE_EXTRA) as ChatMessage).fromMessage())
            }
            else -> Timber.v("handleNotificationIntent, action " + intent.action)
        }
    }

    /**
     * If the visible fragment's tag matches one of the listed screens through compareTag, one
     * back-stack entry is popped. The login or sign-in screen is then shown in every case. Both
     * the pop and the later replace are queued on the fragment manager in that order.
     */
    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")
        fragmentManager.findFragmentById(R.id.content)?.let {
            // An untagged fragment is compared as an empty string.
            val currentFragmentTag = it.tag ?: ""
            if (compareTag(currentFragmentTag,
                            MyAccountFragment.TAG,
                            BaseMyProfileFragment.TAG,
                            BaseUserProfileFragment.TAG,
                            BaseChatHistoryFragment.TAG,
                            BaseChatRoomFragment.TAG,
                            BaseBookingCategoryFragment.TAG,
                            BaseBookingCalendarFragment.TAG,
                            BaseEventCalendarFragment.TAG)) {
                fragmentManager.popBackStack()
            }
        }
        goLoginSignIn()
    }

    /**
     * Does nothing unless the activity is at least STARTED. The entry count is read once and
     * popBackStack only queues a pop. Example: with 3 entries, 3 pops are queued, leaving the root
     * content that sits under the back stack.
     */
    override fun goHomePage() {
        Timber.d("goHomePage")
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        activity.invalidateOptionsMenu()
        repeat(fragmentManager.backStackEntryCount) {
            fragmentManager.popBackStack()
        }
    }

    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName $pdfFileName")
        PoliciesActivity.start(activity, pdfFileName, title)
    }

    /**
     * The user's own id opens the own-profile screen. A null logged-in id, or any other id, opens
     * the public profile for profileId.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId $profileId, myId $myId")
        if (myId != null && profileId == myId) {
            replaceFragment(menuController.mainTemplate.createMyProfileFragment(), true, BaseMyProfileFragment.TAG, true)
        } else {
            replaceFragment(menuController.mainTemplate.createUserProfileFragment(profileId), true, BaseUserProfileFragment.TAG, true)
        }
    }

    override fun goProfileWithTransition(userPhoto: ImageView, profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId $profileId, myId $myId")
        if (myId != null && profileId == myId) {
            replaceFragment(menuController.mainTemplate.createMyProfileFragment(), true, BaseMyProfileFragment.TAG, true)
        } else {
            replaceFragment(menuController.mainTemplate.createUserProfileFragment(profileId), true, BaseUserProfileFragment.TAG, true)
        }
    }

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        replaceFragment(menuController.mainTemplate.createEditProfileFragment(), true, BaseEditProfileFragment.TAG, true)
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        replaceFragment(SubstanceChangePasswordFragment.newInstance(), true, SubstanceChangePasswordFragment.TAG, true)
    }

    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        replaceFragment(MyAccountFragment.newEditProfileInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        val mySettingsFragment = MySettingsFragment.newInstance()
        replaceFragment(mySettingsFragment, true, MySettingsFragment.TAG, true)
    }

    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goLoginSignIn() {
        Timber.d("goLoginSignIn")
        // With a stored token the user is logged out first and the login variant opens. Without a
        // token the sign-in variant opens. Both use the MyAccountFragment tag, so a visible
        // account screen blocks the replace.
        if (menuController.accountManager.isTokenExist()) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG, true)
        } else {
            replaceFragment(MyAccountFragment.newSignInInstance(), true, MyAccountFragment.TAG, true)
        }
    }

    /**
     * Only clears cookies and unregisters the device token. No screen change happens here.
     */
    override fun goLogOut() {
        Timber.d("goLogOut")
        clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        replaceFragment(menuController.feedTemplate.createNewPostFragment(), true, BaseNewPostFragment.TAG, true)
    }

    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed $feed")
        replaceFragment(menuController.feedTemplate.createEditPostFragment(feed), true, BaseNewPostFragment.TAG, true)
    }

    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel $feedModel")
        replaceFragment(menuController.feedTemplate.createCommentsFragment(feedModel), true, BaseCommentsFragment.TAG, true)
    }

    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem $galleryItem")
        replaceFragment(menuController.galleryTemplate.createCommentsFragment(galleryItem), true, BaseCommentsFragment.TAG, true)
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, $feedId")
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId $feedId")
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG, true)
    }

    override fun goImageFullScreen(sharedImage: ImageView, imageName: String) {
        Timber.d("goImageFullScreen, imageName $imageName")
        // The image prefetch is requested before the full-screen activity starts with the shared
        // image.
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenImageActivity.start(activity, sharedImage, imageName)
    }

    override fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String) {
        Timber.d("goVideoFullScreen, imageName $imageName, videoName $videoName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenExoVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    override fun goShopCategory(category: ShopCategoryModel) {
        Timber.d("goShopCategory, $category")
        // A category that has subcategories gets a tag suffixed with its id. Example: id 12 yields
        // TAG + "12". A visible parent category therefore does not block its child in
        // isFragmentExist, and each level gets its own back-stack entry. A leaf category opens its
        // product list under the plain tag.
        if (category.isAnySubCategory) {
            replaceFragment(menuController.shopTemplate.createCategoriesFragment(category), true, BaseShopCategoriesFragment.TAG + category.id, true)
        } else {
            replaceFragment(menuController.shopTemplate.createProductListFragment(category), true, BaseProductListFragment.TAG, true)
        }
    }

    override fun goShopCategory() {
        replaceFragment(menuController.shopTemplate.createCategoriesFragment(), true, BaseShopCategoriesFragment.TAG, true)
    }

    override fun goAboutProduct(aboutProductModelList: List<Description>) {
        replaceFragment(menuController.shopTemplate.createAboutProductFragment(aboutProductModelList), true, BaseAboutProductFragment.TAG, true)
    }

    override fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, $files, position $position")
        val galleryIntent = menuController.shopTemplate.createFullscreenImageGalleryIntent(activity, files, position)
        // With a shared image, the gallery activity's options animate from that view. Without one,
        // the gallery starts plainly.
        if (sharedImage != null) {
            activity.startActivity(galleryIntent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        } else {
            activity.startActivity(galleryIntent)
        }
    }

    override fun goProductDetails(id: Int) {
        // checkIfExist is false, so product details open even while another product details screen
        // is visible. Each one still gets its own back-stack entry.
        replaceFragment(menuController.shopTemplate.createProductDetailsFragment(id), true, BlueberryProductDetailsFragment.TAG, false)
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")
        replaceFragment(menuController.shopTemplate.createIngredientsListFragment(product), true, BlueberryIngredientsListFragment.TAG, true)
    }

    override fun goFinalize() {
        Timber.d("goFinalize")
        // The cart is read from the cart manager at the moment of the call and handed to the
        // finalize screen.
        val cart = menuController.productCartManager.cart()
        replaceFragment(menuController.shopTemplate.createFinalizePurchaseFragment(cart), true, BaseFinalizePurchaseFragment.TAG, true)
    }

    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment $url")
        replaceFragment(WebPaymentFragment.newInstance(url, fromShop), true, WebPaymentFragment.TAG, true)
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        replaceFragment(WebPaymentApprovedFragment.newInstance(fromShop), true, WebPaymentApprovedFragment.TAG, true)
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, $album")
        replaceFragment(menuController.galleryTemplate.createGalleryFilesFragment(album), true, BaseGalleryFilesFragment.TAG, true)
    }

    override fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position $position")
        // Goes through the gallery shared-element path rather than replaceFragment, so
        // currentFragment is not updated for the pager.
        replaceFragmentWithTransitionForGallery(menuController.galleryTemplate.createGalleryPagerFragment(items, position), BaseGalleryPagerFragment.TAG, sharedImage)
    }

    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        // Same as opening the admin room with no initial message.
        goAdminChatRoom(null)
    }

    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <$initialMessage>")
        // The admin room title comes from the SUPPORT string resource. initialMessage may be null.
        val chatRoomWithAdmin = chatRoomWithAdmin(activity.getString(R.string.SUPPORT), initialMessage)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomWithAdmin), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goChatSearch() {
        Timber.d("goChatSearch")
        replaceFragment(menuController.mainTemplate.createChatSearchFragment(), true, BaseChatSearchFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, $user")
        val chatRoomWithUser = initialChatRoomWithUser(user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomWithUser), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, $user")
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(initialChatRoomWithUser(user)), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, $conversation")
        val chatRoomWithUser = existedChatRoomWithUser(conversation, "Support")
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomWithUser), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goAppointmentInfo(id: Int) {
        Timber.d("goAppointmentInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyAppointmentInfoFragment(id), true, BaseMyAppointmentInfoFragment.TAG, true)
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyPurchaseInfoFragment(id), true, BaseMyPurchaseInfoFragment.TAG, true)
    }

    override fun goEventDetails(eventId: Long?) {
        Timber.d("goEventDetails, eventId = " + eventId!!)
        replaceFragment(menuController.mainTemplate.createEventDetailsFragment(eventId), true, BaseEventDetailsFragment.TAG, true)
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        replaceFragment(menuController.mainTemplate.createEventCalendarFragment(), true, BaseEventCalendarFragment.TAG, true)
    }

    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")
        val config = menuController.marketingPopupConfig
        // The counter advances on every call, even when no dialog is shown. The dialog appears
        // only while the app is not yet rated and the counter threshold is reached.
        config.incrementTillRateCounter()
        if (!config.isRated && config.isCounterForRateReached) {
            val dialogHelper = RateDialogHelper(activity, config, menuController.brandColor)
            dialogHelper.show()
        }
    }

    override fun goBookingServices(categoryId: Int, categoryName: String) {
        Timber.d("goBookingServices, categoryId = $categoryId")
        replaceFragment(menuController.bookingTemplate.createServicesFragment(categoryId, categoryName), true, BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingAdditionalServices(bookingService: BookingService) {
        Timber.d("goBookingAdditionalServices, bookingService = " + bookingService)
        replaceFragment(VioletBookingAdditionalServicesFragment.newInstance(bookingService), true, VioletBookingAdditionalServicesFragment.TAG, true)
    }

    override fun goBookingCalendar(serviceId: Int, categoryName: String, description: String?, additionalServiceIds: List<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")
        replaceFragment(menuController.bookingTemplate.createCalendarFragment(serviceId, categoryName, description, additionalServiceIds), true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")
        replaceFragment(menuController.bookingTemplate.createConfirmationFragment(calendarItem, selectedStaffId), true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * Runs the same chain as the system back press. Its result is discarded.
     */
    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        // Runs the deferred drawer navigation and then clears it, so a later menu close without a
        // new drawer choice does nothing.
        pendingFragmentRunnable?.let {
            it.run()
            pendingFragmentRunnable = null
        }
    }

    /**
     * Pushes a fragment into R.id.content, optionally as a back-stack entry named by tag. When
     * checkIfExist is true and a visible fragment already has this tag, nothing changes, not even
     * currentFragment. commitAllowingStateLoss lets the commit go through after the activity saved
     * its state, and the change may then be lost if the activity is restored.
     */
    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        // The side menu is closed even when the replace is skipped below.
        sideMenu.isMenuOpen = false
        if (checkIfExist && isFragmentExist(tag)) {
            return
        }
        currentFragment = fragment
        val transaction = fragmentManager.beginTransaction()
        if (addToBackStack) {
            // The entry name is the tag, so each pushed screen appears in the back stack under its
            // own tag.
            transaction.addToBackStack(tag)
        }
        transaction.replace(R.id.content, fragment, tag).commitAllowingStateLoss()
    }

    private fun replaceFragmentWithTransition(fragment: Fragment,
                                              tag: String,
                                              sharedView: View) {
        sideMenu.isMenuOpen = false
        if (isFragmentExist(tag)) {
            return
        }
        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        fragment.sharedElementReturnTransition = fragmentTransition
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
    }

    /**
     * Opens a gallery pager with a shared-element animation from sharedView. It always adds a
     * back-stack entry and always runs the visible-tag check.
     */
    private fun replaceFragmentWithTransitionForGallery(fragment: Fragment,
                                                        tag: String,
                                                        sharedView: View) {
        sideMenu.isMenuOpen = false
        if (isFragmentExist(tag)) {
            return
        }
        // Sets transitions on the screen being replaced, taken as the last fragment passed to
        // replaceFragment. This way the shared image returns with the forward transition and the
        // rest exits with the back transition.
        currentFragment?.let {
            it.sharedElementReturnTransition = fragmentTransition
            it.exitTransition = fragmentBackTransition
        }

        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = fragmentBackTransition
        fragment.sharedElementReturnTransition = fragmentBackTransition
        // Reordering is allowed, as the fragment library expects for shared-element transitions.
        // addSharedElement needs sharedView to carry a transition name.
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
    }

    /**
     * True only for a visible fragment with this tag that is not an addon. Example: while an addon
     * is shown, opening another addon under the same tag still replaces it. A matching fragment
     * that exists but is hidden, for example one kept in the back stack, also does not block.
     */
    private fun isFragmentExist(tag: String): Boolean {
        val openedFragment = fragmentManager.findFragmentByTag(tag)
        if (openedFragment != null && openedFragment !is BaseAddonFragment && openedFragment.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            return true
        }
        return false
    }

    /**
     * Returns true when the back press was consumed. An open side menu is closed first. Next, the
     * visible fragment may consume the press through OnBackPressListener. Only then is the top
     * entry popped.
     */
    fun onBackPressed(): Boolean {
        if (sideMenu.isMenuOpen) {
            sideMenu.isMenuOpen = false
            return true
        }

        val currentFragment = fragmentManager.findFragmentById(R.id.content)
        if (currentFragment is OnBackPressListener) {
            if (currentFragment.onBackPressed()) {
                return true
            }
        }

        // With an empty back stack nothing is consumed, and false lets the caller apply its own
        // back handling.
        if (fragmentManager.backStackEntryCount != 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }
}
