/*
 * Turns each server API interface into a Retrofit implementation for Dagger, with one @Singleton
 * provider per interface, twelve in all. Every provider takes the same Retrofit from RestModule.
 * All these APIs therefore share its base URL, Gson naming policy and call adapters, and its
 * OkHttpClient with the header interceptors, timeouts and cache. The providers do not depend on
 * each other and can be requested in any order.
 */
package com.ralvevex.app13351.component.module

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
import com.ralvevex.app13351.component.network.api.RefreshTokenApi
import com.ralvevex.app13351.component.network.api.ShopApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ServerApiModule {

    @Provides
    @Singleton
    internal fun providesFeedApi(retrofit: Retrofit): FeedApi {
        // retrofit.create builds a proxy whose requests are defined by the annotations on
        // FeedApi's methods; because the provider is @Singleton, one proxy is shared per
        // component.
        return retrofit.create(FeedApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesAddonApi(retrofit: Retrofit): AddonApi {
        return retrofit.create(AddonApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesAppConfigApi(retrofit: Retrofit): AppConfigApi {
        return retrofit.create(AppConfigApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesBookingApi(retrofit: Retrofit): BookingApi {
        return retrofit.create(BookingApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesChatApi(retrofit: Retrofit): ChatApi {
        return retrofit.create(ChatApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesEventApi(retrofit: Retrofit): EventApi {
        return retrofit.create(EventApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesFeedbackApi(retrofit: Retrofit): FeedbackApi {
        return retrofit.create(FeedbackApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesFileApi(retrofit: Retrofit): FileApi {
        return retrofit.create(FileApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesGalleryApi(retrofit: Retrofit): GalleryApi {
        return retrofit.create(GalleryApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesMyAccountApi(retrofit: Retrofit): MyAccountApi {
        return retrofit.create(MyAccountApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesShopApi(retrofit: Retrofit): ShopApi {
        return retrofit.create(ShopApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesRefreshTokenApi(retrofit: Retrofit): RefreshTokenApi {
        // RefreshTokenApi uses the same client as the others. Its requests carry the current
        // Authorization header when a token is stored, and a 401 reply to them also posts
        // UnauthorizedReceivedEvent.
        return retrofit.create(RefreshTokenApi::class.java)
    }
}
