/*
 * Declares the set of shared objects a screen can read from one contract. These are storage and
 * popup configs, account, currency and cart managers, screen templates, network repositories, a
 * notification handler, branding values and SharedPreferences. Every member is a read-only
 * property except disposeCache, so the implementer alone decides how each object is created and
 * whether reads return the same instance. The interface holds no state of its own and requires no
 * call order.
 */
package com.ralvevex.app13351.activity.base

import android.content.SharedPreferences

import com.ralvevex.app13351.AppIdStorage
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
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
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

/**
 * In Kotlin, an interface val can be backed by a getter, so repeated reads may return different
 * objects unless the implementer caches them.
 */
interface BaseContract {

    val appIdStorage: AppIdStorage

    /**
     * A plain Int id, distinct from appIdStorage.
     */
    val appId: Int

    val accountManager: AccountManager

    val appConfigStorage: AppConfigStorage

    val imageDownloader: ImageDownloader

    /**
     * The type name is used as it is spelled; the property is the only access point here for like
     * counts.
     */
    val likeStorage: LikesConterSharePrefStorage

    val unreadMessagesConfig: UnreadMessagesConfig

    val marketingPopupConfig: MarketingPopupConfig

    val loginPopupConfig: LoginPopupConfig

    val menuConfigStorage: MenuConfigStorage

    /**
     * currenciesManager and productCartManager are separate objects from the currency property
     * further down, which returns a single Currency value.
     */
    val currenciesManager: CurrenciesManager

    val productCartManager: ProductCartManager

    /**
     * The nine template properties that start here are typed by abstract classes, so callers
     * depend only on the abstract API and the implementer picks the concrete template.
     */
    val shopTemplate: AbstractShopTemplate

    val feedTemplate: AbstractFeedTemplate

    /**
     * The profile feed has its own template, separate from feedTemplate, although both share
     * AbstractFeedTemplate.
     */
    val profileFeedTemplate: AbstractFeedTemplate

    val mainTemplate: AbstractMainTemplate

    val menuTemplate: AbstractMenuTemplate

    val loginTemplate: AbstractLoginTemplate

    val privateLoginTemplate: AbstractPrivateLoginTemplate

    val bookingTemplate: AbstractBookingTemplate

    val galleryTemplate: AbstractGalleryTemplate

    /**
     * This is nullable, unlike appId, so callers must check for null before using it as a user id.
     */
    val loggedUserId: Int?

    fun disposeCache()

    /**
     * The eleven repository properties that start here give a screen all its network access
     * through this one contract.
     */
    val appConfigRepository: AppConfigRepository

    val fileRepository: FileRepository

    val chatRepository: ChatRepository

    val feedRepository: FeedRepository

    val galleryRepository: GalleryRepository

    val eventRepository: EventRepository

    val bookingRepository: BookingRepository

    val shopRepository: ShopRepository

    val addonRepository: AddonRepository

    val myAccountRepository: MyAccountRepository

    val feedbackRepository: FeedbackRepository

    val notificationHandler: NotificationHandler

    val currency: Currency

    /**
     * A single colour as an Int, whereas brandColors holds strings that callers must convert
     * themselves.
     */
    val brandColor: Int

    /**
     * brandGradient is a separate type from both brandColor and brandColors, so gradient code does
     * not read the colour list.
     */
    val brandGradient: BrandGradient

    val brandColors: List<String>

    /**
     * The raw preferences are exposed alongside the typed storage objects above, so callers can
     * read keys those objects do not cover.
     */
    val sharedPreferences: SharedPreferences
}
