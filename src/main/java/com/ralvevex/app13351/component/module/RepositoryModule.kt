package com.ralvevex.app13351.component.module

import android.content.SharedPreferences
import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.AddonApi
import com.ralvevex.app13351.component.network.api.AppConfigApi
import com.ralvevex.app13351.component.network.api.BookingApi
import com.ralvevex.app13351.component.network.api.ChatApi
import com.ralvevex.app13351.component.network.api.EventApi
import com.ralvevex.app13351.component.network.api.FeedApi
import com.ralvevex.app13351.component.network.api.FeedbackApi
import com.ralvevex.app13351.component.network.api.FileApi
import com.ralvevex.app13351.component.network.api.GalleryApi
import com.ralvevex.app13351.component.network.api.MyAccountApi
import com.ralvevex.app13351.component.network.api.ShopApi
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
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger module that turns each network API interface into a singleton repository, pairing it with
 * the shared TokenErrorHandler.
 */
@Module
class RepositoryModule {

    @Provides @Singleton
    internal fun providesAddonRepository(api: AddonApi, tokenErrorHandler: TokenErrorHandler) = AddonRepository(api, tokenErrorHandler)

    /**
     * The feed repository takes only its API and the shared token error handler.
     */
    @Provides @Singleton
    internal fun providesFeedRepository(api: FeedApi, tokenErrorHandler: TokenErrorHandler) = FeedRepository(api, tokenErrorHandler)

    /**
     * Only the gallery repository also receives SharedPreferences, so it can read or keep local
     * values beside its network calls.
     */
    @Provides @Singleton
    internal fun providesGalleryRepository(api: GalleryApi, tokenErrorHandler: TokenErrorHandler, sharedPreferences: SharedPreferences) =
            GalleryRepository(api, tokenErrorHandler, sharedPreferences)

    /**
     * The shop repository wraps the shop API together with the token error handler.
     */
    @Provides @Singleton
    internal fun providesShopRepository(api: ShopApi, tokenErrorHandler: TokenErrorHandler) = ShopRepository(api, tokenErrorHandler)

    /**
     * The file repository is built from the file API and the same handler as the others.
     */
    @Provides @Singleton
    internal fun providesFileRepository(api: FileApi, tokenErrorHandler: TokenErrorHandler) = FileRepository(api, tokenErrorHandler)

    /**
     * The booking repository is created from the booking API and the shared handler.
     */
    @Provides @Singleton
    internal fun providesBookingRepository(api: BookingApi, tokenErrorHandler: TokenErrorHandler) = BookingRepository(api, tokenErrorHandler)

    /**
     * The app configuration repository wraps the app config API and the handler.
     */
    @Provides @Singleton
    internal fun providesAppConfigRepository(api: AppConfigApi, tokenErrorHandler: TokenErrorHandler) = AppConfigRepository(api, tokenErrorHandler)

    /**
     * The account repository is created from the account API and the token error handler.
     */
    @Provides @Singleton
    internal fun providesMyAccountRepository(api: MyAccountApi, tokenErrorHandler: TokenErrorHandler) = MyAccountRepository(api, tokenErrorHandler)

    /**
     * The event repository takes the event API and the shared handler.
     */
    @Provides @Singleton
    internal fun providesEventRepository(api: EventApi, tokenErrorHandler: TokenErrorHandler) = EventRepository(api, tokenErrorHandler)

    /**
     * The feedback repository wraps the feedback API together with the token error handler.
     */
    @Provides @Singleton
    internal fun providesFeedbackRepository(api: FeedbackApi, tokenErrorHandler: TokenErrorHandler) = FeedbackRepository(api, tokenErrorHandler)

    /**
     * The chat repository follows the same pattern, built from the chat API and the handler.
     */
    @Provides @Singleton
    internal fun providesChatRepository(api: ChatApi, tokenErrorHandler: TokenErrorHandler) = ChatRepository(api, tokenErrorHandler)
}
