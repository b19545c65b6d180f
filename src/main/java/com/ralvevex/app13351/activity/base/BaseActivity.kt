/*
 * Provides the abstract activity that every screen can extend to get its shared services, style
 * templates and brand values through BaseContract. Dependencies are injected in onCreate from the
 * application's injector, so no injected field may be read before that call. Templates and brand
 * values are built on first read and kept until disposeCache resets them, so they follow the
 * current configuration storages. The activity also registers itself as the application's current
 * activity while resumed, and adds the time between onResume and onPause to the marketing popup's
 * share-duration counter.
 */
package com.ralvevex.app13351.activity.base

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.AppIdStorage
import com.ralvevex.app13351.MainApplication
import com.ralvevex.app13351.R
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.AppConfigStorage
import com.ralvevex.app13351.component.MenuConfigStorage
import com.ralvevex.app13351.component.module.LikesConterSharePrefStorage
import com.ralvevex.app13351.component.network.ImageDownloader
import com.ralvevex.app13351.component.network.repository.AddonRepository
import com.ralvevex.app13351.component.network.repository.AppConfigRepository
import com.ralvevex.app13351.component.network.repository.BookingRepository
import com.ralvevex.app13351.component.network.repository.ChatRepository
import com.ralvevex.app13351.component.network.repository.EventRepository
import com.ralvevex.app13351.component.network.repository.FeedRepository
import com.ralvevex.app13351.component.network.repository.FeedbackRepository
import com.ralvevex.app13351.component.network.repository.FileRepository
import com.ralvevex.app13351.component.network.repository.GalleryRepository
import com.ralvevex.app13351.component.network.repository.MyAccountRepository
import com.ralvevex.app13351.component.network.repository.ShopRepository
import com.ralvevex.app13351.component.notification.NotificationHandler
import com.ralvevex.app13351.component.stat.LoginPopupConfig
import com.ralvevex.app13351.component.stat.MarketingPopupConfig
import com.ralvevex.app13351.component.stat.UnreadMessagesConfig
import com.ralvevex.app13351.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app13351.model.account.AccountSettings
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.model.template.TemplateFactory
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13351.model.tool.CurrenciesManager
import com.ralvevex.app13351.model.tool.ProductCartManager
import com.ralvevex.app13351.util.ResettableLazyManager
import com.ralvevex.app13351.util.resettableLazy
import javax.inject.Inject
import timber.log.Timber

/**
 * Every injected field is lateinit, so reading one before onCreate has run injection throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseActivity : AppCompatActivity(), BaseContract {

    @Inject
    override lateinit var accountManager: AccountManager

    @Inject
    override lateinit var addonRepository: AddonRepository

    @Inject
    override lateinit var appConfigRepository: AppConfigRepository

    @Inject
    override lateinit var appConfigStorage: AppConfigStorage

    @Inject
    override lateinit var bookingRepository: BookingRepository

    @Inject
    override lateinit var chatRepository: ChatRepository

    @Inject
    override lateinit var currenciesManager: CurrenciesManager

    @Inject
    override lateinit var eventRepository: EventRepository

    @Inject
    override lateinit var feedRepository: FeedRepository

    @Inject
    override lateinit var feedbackRepository: FeedbackRepository

    @Inject
    override lateinit var galleryRepository: GalleryRepository

    @Inject
    override lateinit var fileRepository: FileRepository

    @Inject
    override lateinit var imageDownloader: ImageDownloader

    @Inject
    override lateinit var likeStorage: LikesConterSharePrefStorage

    @Inject
    override lateinit var menuConfigStorage: MenuConfigStorage

    @Inject
    override lateinit var myAccountRepository: MyAccountRepository

    @Inject
    override lateinit var notificationHandler: NotificationHandler

    @Inject
    override lateinit var productCartManager: ProductCartManager

    @Inject
    override lateinit var shopRepository: ShopRepository

    @Inject
    override lateinit var marketingPopupConfig: MarketingPopupConfig

    @Inject
    override lateinit var loginPopupConfig: LoginPopupConfig

    @Inject
    override lateinit var unreadMessagesConfig: UnreadMessagesConfig

    @Inject
    override lateinit var appIdStorage: AppIdStorage

    @Inject
    override lateinit var sharedPreferences: SharedPreferences

    /**
     * Created only on the first currency read and closed in onDestroy, so an activity that never
     * reads currency never opens it.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null

    /**
     * Holds the wall-clock time of the last onResume, in milliseconds, and is the start point for
     * the duration measured in onPause.
     */
    private var sessionStartTime: Long = 0

    private var primaryColor = 0

    private lateinit var mainApplication: MainApplication

    /**
     * Every resettableLazy property below registers with this manager, so one reset() call in
     * disposeCache makes them all recompute from the storages on their next read.
     */
    private val resettableLazyManager = ResettableLazyManager()

    /**
     * Each template is built by TemplateFactory from a style type held in appConfigStorage or
     * menuConfigStorage. It stays the same object across reads until disposeCache runs.
     */
    override val feedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.feedTemplateType)
    }

    override val profileFeedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val shopTemplate: AbstractShopTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createShopTemplate(appConfigStorage.appStyle.shopTemplateType)
    }

    override val galleryTemplate: AbstractGalleryTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createGalleryTemplate(appConfigStorage.appStyle.galleryTemplateType)
    }

    override val menuTemplate: AbstractMenuTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMenuTemplate(menuConfigStorage.menuConfig.menuType)
    }

    override val bookingTemplate: AbstractBookingTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createBookingTemplate(appConfigStorage.appStyle.bookingTemplateType)
    }

    override val mainTemplate: AbstractMainTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMainTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val loginTemplate: AbstractLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createLoginTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val privateLoginTemplate: AbstractPrivateLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createPrivateLoginTemplate(appConfigStorage.appStyle.loginTemplateType)
    }

    /**
     * The brand values come from the menu config and are cached the same way, so a changed menu
     * config only shows up after disposeCache.
     */
    override val brandColor: Int by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.parsedColor()
    }

    override val brandColors: List<String> by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.appColors
    }

    override val brandGradient: BrandGradient by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.gradient()
    }

    override val appId: Int by resettableLazy(resettableLazyManager) {
        appIdStorage.appId
    }

    /**
     * Computed again on every read, with no caching. The local settings are read first, even when
     * an account exists. With an account, the currency id comes from the restored account's
     * settings, and the !! operators throw if restoreAccount or its accountSettings is null.
     * Without an account, the stored settings are used, and if there are none the manager's
     * default currency is returned.
     */
    override val currency: Currency get() {
        val accountSettings = requestGetAccountSettingsFromRealm()
        return if (accountManager.isAccountExist()) {
            currenciesManager.findById(accountManager.restoreAccount()!!.accountSettings!!.currencyId)
        } else {
            if (accountSettings != null) currenciesManager.findById(accountSettings.currencyId) else currenciesManager.getDefault()
        }
    }

    /**
     * Null means no account exists. Otherwise the restored account's id is returned, and the !!
     * throws if restoreAccount returns null despite isAccountExist.
     */
    override val loggedUserId: Int? get() {
        return if (accountManager.isAccountExist()) {
            accountManager.restoreAccount()!!.id
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the application object is not a MainApplication.
        mainApplication = applicationContext as MainApplication

        // If injector is null, injection is skipped silently and the lateinit fields stay unset
        // until something reads them.
        mainApplication.injector?.inject(this)

        primaryColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
    }

    override fun onResume() {
        super.onResume()
        // Claims the application's current-activity slot while this screen is in the foreground.
        mainApplication.currentActivity = this
        sessionStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Releases the slot before the duration is recorded, so the application does not point at
        // a paused screen.
        clearReferences()
        // Example: onResume at 10000 ms and onPause at 25500 ms give 15500 ms, logged as 15.5 sec
        // and added to the till-share counter.
        val sessionDuration = (System.currentTimeMillis() - sessionStartTime)
        Timber.d("onPause, sessionDuration ${sessionDuration / 1000f} sec")
        marketingPopupConfig.increaseTillShareDuration(sessionDuration)
        Timber.d("onPause, tillShareSessionDuration ${marketingPopupConfig.tillShareSessionDuration() / 1000f} sec")
    }

    override fun onDestroy() {
        super.onDestroy()
        clearReferences()
        // Clears the flag so the login popup counts as not shown once this activity is gone.
        loginPopupConfig.dialogShown = false
        // Only non-null if currency was read, because the repository is created lazily in
        // requestGetAccountSettingsFromRealm.
        if (accountSettingsRepository != null) {
            accountSettingsRepository!!.close()
        }
    }

    // Drops the application's reference to this activity if it is still the current one
    private fun clearReferences() {
        val currentActivity = this
        // The identity check matters because another activity may resume before this one is
        // destroyed. Without the check, this activity's onDestroy would clear the newer activity's
        // registration.
        if (currentActivity == mainApplication.currentActivity) {
            mainApplication.currentActivity = null
        }
    }

    /**
     * Creates the repository once and reuses it on later calls. The result of first() may be null
     * when no settings are stored, and currency handles that case.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
        }
        return accountSettingsRepository!!.first()
    }

    /**
     * Resets the cached templates and brand values, then the two storages' own caches, so the next
     * reads rebuild from fresh configuration.
     */
    override fun disposeCache() {
        resettableLazyManager.reset()
        appConfigStorage.disposeCache()
        menuConfigStorage.disposeCache()
    }
}
