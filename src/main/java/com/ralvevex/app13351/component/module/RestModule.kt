/*
 * Builds the app's networking stack for Dagger as singletons: a disk cache, a Gson instance, one
 * OkHttpClient, the Retrofit built on it, Picasso sharing that client, and an ImageDownloader
 * wrapping Picasso. Dagger wires them in dependency order: the cache feeds the client, the client
 * and Gson feed Retrofit, and the client feeds Picasso. Two interceptors add auth, app id and
 * version headers to requests whose URL contains Configuration.SERVER_API_URL. A 401 reply to such
 * a request is broadcast on the default EventBus as UnauthorizedReceivedEvent. Other requests,
 * such as image URLs on other hosts, pass through unchanged.
 */
package com.ralvevex.app13351.component.module

import android.app.Application
import android.content.Context
import com.ralvevex.app13351.AppIdStorage
import com.ralvevex.app13351.Configuration
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.network.ImageDownloader
import com.ralvevex.app13351.component.network.RetryableCallAdapterFactory
import com.ralvevex.app13351.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app13351.util.gson.LocalDateTimeSerializer
import com.ralvevex.app13351.util.gson.LocalTimeSerializer
import com.ralvevex.app13351.util.imageUrl
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import dagger.Module
import dagger.Provides
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Header carrying the access token; it is added only when AccountManager reports a stored token.
 */
private const val AUTH_HEADER_NAME: String = "Authorization"

private const val AUTH_PREFIX: String = "bearer "

/**
 * Header names sent only on calls to the server API; the version header's value is a fixed string
 * set in the second interceptor.
 */
private const val VERSION_HEADER_NAME: String = "appVersion"

private const val APP_ID_HEADER_NAME = "appId"

@Module
class RestModule {

    @Provides
    @Singleton
    internal fun provideOkHttpCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes of HTTP response cache, stored directly in the app's
        // cache directory.
        val cacheSize = 10 * 1024 * 1024L // 10 MiB
        application.cacheDir.apply {
            // This return inside apply exits provideOkHttpCache itself, with cacheDir as this.
            return Cache(this, cacheSize)
        }
    }

    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        val gsonBuilder: GsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        gsonBuilder.registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        // Maps Kotlin field names to snake_case JSON keys, e.g. a field accessToken reads and
        // writes as access_token; the two adapters above handle the Joda date and time types.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create()
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(accountManager: AccountManager,
                                     appIdStorage: AppIdStorage,
                                     cache: Cache): OkHttpClient {
        val okHttpBuilder = OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    return if (!isGeekApsApiCall(chain)) chain.proceed(chain.request())
                    else {
                        val requestBuilder = chain.request().newBuilder()
                        // Authorization is attached only when a token is stored; the appId header
                        // below goes on every server API call, signed in or not.
                        if (accountManager.isTokenExist()) {
                            Timber.d("from account")
                            requestBuilder.addHeader(
                                AUTH_HEADER_NAME,
                                "$AUTH_PREFIX ${accountManager.restoreAccessToken()}"
                            )
                        }
                        requestBuilder.addHeader(APP_ID_HEADER_NAME, appIdStorage.getAppId().toString())
                        val finalRequest = requestBuilder.build()
                        val response = chain.proceed(finalRequest)
                        // A 401 is only reported, not retried or changed: the response still
                        // returns to the caller, and subscribers to UnauthorizedReceivedEvent
                        // decide what to do.
                        if (response.code == 401) {
                            Timber.d("Unauthorized request: + ${finalRequest.url}")
                            EventBus.getDefault().post(UnauthorizedReceivedEvent())
                        }
                        return response
                    }
                }
            })
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    return if (!isGeekApsApiCall(chain)) chain.proceed(chain.request())
                    else {
                        val requestBuilder = chain.request().newBuilder()
                        // Fixed app version string, sent only to the server API.
                        requestBuilder.addHeader(VERSION_HEADER_NAME, "1.0.2")
                        chain.proceed(requestBuilder.build())
                    }
                }
            })
            .connectTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // Picasso's downloader uses this same client, so image responses also land in the shared
        // 10 MiB cache.
        return okHttpBuilder.cache(cache).build()
    }

    private fun isGeekApsApiCall(chain: Interceptor.Chain): Boolean {
        // A plain substring test on the full URL: any request whose URL contains the API base
        // counts as an API call, including Retrofit calls built on that base.
        val result = chain.request().url.toString().contains(Configuration.SERVER_API_URL)
        Timber.d("isGeekApsApiCall = $result")
        return result
    }

    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        // Retrofit tries call adapter factories in the order they are added, so
        // RetryableCallAdapterFactory gets the first chance at a method's return type and
        // CoroutineCallAdapterFactory handles the types it declines.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RetryableCallAdapterFactory)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .baseUrl(Configuration.SERVER_API_URL)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    internal fun providePicasso(context: Context, okHttpClient: OkHttpClient): Picasso {
        return Picasso.Builder(context)
                .downloader(OkHttp3Downloader(okHttpClient))
                .build()
    }

    @Provides
    @Singleton
    internal fun provideImageDownloader(picasso: Picasso): ImageDownloader {
        return object : ImageDownloader {
            /**
             * Each method of this downloader loads through Picasso.get(), Picasso's global
             * instance.
             */
            override fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView) {
                Picasso.get().load(simpleImageUrl).placeholder(placeholderId).into(target)
            }

            override fun downloadArtyGeekImage(target: ImageView,
                                               imageName: String?,
                                               placeholderId: Int?,
                                               errorResId: Int?,
                                               onLoadFinishedListener: ((Boolean) -> Unit)?) {
                // A null name is replaced with a single space before imageUrl builds the address.
                val requestCreator = Picasso.get().load(imageUrl(imageName ?: " "))
                // With no placeholderId, the ImageView shows no placeholder while loading.
                if (placeholderId == null || requestCreator.placeholder(placeholderId) == null) {
                    requestCreator.noPlaceholder()
                }
                errorResId?.let(requestCreator::error)
                // When a listener is given, it receives true on success and false on error;
                // without one, the load goes into target with no callback.
                onLoadFinishedListener?.let {
                    requestCreator.into(target, object : Callback {
                        override fun onSuccess() {
                            it(true)
                        }

                        override fun onError(e: Exception?) {
                            it(false)
                            e?.printStackTrace()
                        }
                    })
                } ?: requestCreator.into(target)
            }

            override fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView) {
                Picasso.get().load(localImage).placeholder(placeholderId).into(target)
            }

            override fun prefetchArtyGeekImage(imageName: String?) {
                // fetch() downloads into Picasso's caches without any target, so a later load of
                // the same name can be served from them.
                Picasso.get().load(imageUrl(imageName)).fetch()
            }

            override fun downloadResizedArtyGeekImage(imageName: String?,
                                                      placeholderId: Int,
                                                      targetWidth: Int,
                                                      targetHeight: Int,
                                                      target: ImageView) {
                Picasso.get()
                        .load(imageUrl(imageName))
                        .placeholder(placeholderId)
                        .resize(targetWidth, targetHeight)
                        .centerInside()
                        .into(target)
            }

            override fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?,
                                                                                    placeholderId: Int,
                                                                                    target: ImageView) {
                Picasso.get()
                        .load(imageUrl(imageName))
                        .placeholder(placeholderId)
                        .fit().centerCrop().noFade()
                        .into(target)
            }

            override fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit) {
                // callback runs only when the bitmap loads; on failure only the stack trace is
                // printed and callback is never called.
                Picasso.get().load(imageUrl(imageName)).into(object : Target {
                    override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                        e?.printStackTrace()
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                        // nothing
                    }

                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        callback.invoke(BitmapDrawable(bitmap))
                    }
                })
            }
        }
    }
}
