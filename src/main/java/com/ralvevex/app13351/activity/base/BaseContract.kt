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
 * The single contract screens use for app-wide storage, repositories, layout templates, currency
 * and branding. The implementer decides which concrete objects are returned.
 */
interface BaseContract {

    fun getAppIdStorage(): AppIdStorage

    /**
     * A plain Int id, distinct from the AppIdStorage that getAppIdStorage returns.
     */
    fun getAppId(): Int

    fun getAccountManager(): AccountManager

    fun getAppConfigStorage(): AppConfigStorage

    fun getImageDownloader(): ImageDownloader

    fun getLikeStorage(): LikesConterSharePrefStorage

    fun getUnreadMessagesConfig(): UnreadMessagesConfig

    fun getMarketingPopupConfig(): MarketingPopupConfig

    fun getLoginPopupConfig(): LoginPopupConfig

    fun getMenuConfigStorage(): MenuConfigStorage

    fun getCurrenciesManager(): CurrenciesManager

    fun getProductCartManager(): ProductCartManager

    /**
     * Templates are returned as abstract types, so the concrete screen layout is chosen by the
     * implementer, not by callers.
     */
    fun getShopTemplate(): AbstractShopTemplate

    fun getFeedTemplate(): AbstractFeedTemplate

    /**
     * The profile feed has its own template, separate from getFeedTemplate, although both share
     * AbstractFeedTemplate.
     */
    fun getProfileFeedTemplate(): AbstractFeedTemplate

    fun getMainTemplate(): AbstractMainTemplate

    fun getMenuTemplate(): AbstractMenuTemplate

    fun getLoginTemplate(): AbstractLoginTemplate

    fun getPrivateLoginTemplate(): AbstractPrivateLoginTemplate

    fun getBookingTemplate(): AbstractBookingTemplate

    fun getGalleryTemplate(): AbstractGalleryTemplate

    /**
     * Nullable, so callers must handle the case where no user id is available.
     */
    fun getLoggedUserId(): Int?

    fun disposeCache()

    fun getAppConfigRepository(): AppConfigRepository

    fun getFileRepository(): FileRepository

    fun getChatRepository(): ChatRepository

    fun getFeedRepository(): FeedRepository

    fun getGalleryRepository(): GalleryRepository

    fun getEventRepository(): EventRepository

    fun getBookingRepository(): BookingRepository

    fun getShopRepository(): ShopRepository

    fun getAddonRepository(): AddonRepository

    fun getMyAccountRepository(): MyAccountRepository

    fun getFeedbackRepository(): FeedbackRepository

    fun getNotificationHandler(): NotificationHandler

    fun getCurrency(): Currency

    /**
     * A single colour as an Int, whereas getBrandColors returns strings that callers must convert
     * themselves.
     */
    fun getBrandColor(): Int

    fun getBrandGradient(): BrandGradient

    fun getBrandColors(): List<String>

    fun getSharedPreferences(): SharedPreferences
}
