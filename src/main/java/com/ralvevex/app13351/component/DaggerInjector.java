/*
 * Builds and holds the app's shared object graph. Builder collects module objects, filling in
 * defaults for all but AppModule, and build() hands it to the constructor, which runs initialize
 * to chain one provider per type. Each provider is wrapped in Dagger's DoubleCheck, so each type
 * is created on first demand and then reused for the life of this injector. Data flows from the
 * Application to SharedPreferences and the stored configs and AccountManager, then to
 * OkHttpClient, Retrofit, the API interfaces and the repositories, with one TokenErrorHandler
 * given to each repository. The inject methods copy these instances into activities and services,
 * and the accessors hand a few out directly, so the injector must be built before any of them is
 * called.
 */
package com.ralvevex.app13351.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app13351.AppIdStorage;
import com.ralvevex.app13351.UserLocationService;
import com.ralvevex.app13351.UserLocationService_MembersInjector;
import com.ralvevex.app13351.activity.base.BaseActivity;
import com.ralvevex.app13351.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app13351.component.module.AccountManagerModule;
import com.ralvevex.app13351.component.module.AccountManagerModule_ProvideAccountManager$app_releaseFactory;
import com.ralvevex.app13351.component.module.AppConfigStorageModule;
import com.ralvevex.app13351.component.module.AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory;
import com.ralvevex.app13351.component.module.AppIdStorageModule;
import com.ralvevex.app13351.component.module.AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory;
import com.ralvevex.app13351.component.module.AppModule;
import com.ralvevex.app13351.component.module.AppModule_ProvidesApplication$app_releaseFactory;
import com.ralvevex.app13351.component.module.AppModule_ProvidesApplicationContext$app_releaseFactory;
import com.ralvevex.app13351.component.module.CurrenciesModule;
import com.ralvevex.app13351.component.module.CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory;
import com.ralvevex.app13351.component.module.GalleryLastPageStorageModule;
import com.ralvevex.app13351.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app13351.component.module.LikesConterSharePrefStorage_Factory;
import com.ralvevex.app13351.component.module.LoginPopupConfigModule;
import com.ralvevex.app13351.component.module.LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app13351.component.module.MarketingPopupConfigModule;
import com.ralvevex.app13351.component.module.MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app13351.component.module.MenuConfigStorageModule;
import com.ralvevex.app13351.component.module.MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory;
import com.ralvevex.app13351.component.module.NotificationHandlerModule;
import com.ralvevex.app13351.component.module.NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory;
import com.ralvevex.app13351.component.module.ProductCartManagerModule;
import com.ralvevex.app13351.component.module.ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesAddonRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesBookingRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesChatRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesEventRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesFeedRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesFileRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesGalleryRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RepositoryModule_ProvidesShopRepository$app_releaseFactory;
import com.ralvevex.app13351.component.module.RestModule;
import com.ralvevex.app13351.component.module.RestModule_ProvideGson$app_releaseFactory;
import com.ralvevex.app13351.component.module.RestModule_ProvideImageDownloader$app_releaseFactory;
import com.ralvevex.app13351.component.module.RestModule_ProvideOkHttpCache$app_releaseFactory;
import com.ralvevex.app13351.component.module.RestModule_ProvideOkHttpClient$app_releaseFactory;
import com.ralvevex.app13351.component.module.RestModule_ProvidePicasso$app_releaseFactory;
import com.ralvevex.app13351.component.module.RestModule_ProvideRetrofit$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesAddonApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesAppConfigApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesBookingApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesChatApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesEventApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesFeedApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesFeedbackApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesFileApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesGalleryApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesMyAccountApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.ServerApiModule_ProvidesShopApi$app_releaseFactory;
import com.ralvevex.app13351.component.module.SharedPreferencesModule;
import com.ralvevex.app13351.component.module.SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory;
import com.ralvevex.app13351.component.module.TokenErrorHandlerModule;
import com.ralvevex.app13351.component.module.TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory;
import com.ralvevex.app13351.component.module.UnreadChatNotificationModule;
import com.ralvevex.app13351.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory;
import com.ralvevex.app13351.component.network.ImageDownloader;
import com.ralvevex.app13351.component.network.RetrofitException;
import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.AddonApi;
import com.ralvevex.app13351.component.network.api.AppConfigApi;
import com.ralvevex.app13351.component.network.api.BookingApi;
import com.ralvevex.app13351.component.network.api.ChatApi;
import com.ralvevex.app13351.component.network.api.EventApi;
import com.ralvevex.app13351.component.network.api.FeedApi;
import com.ralvevex.app13351.component.network.api.FeedbackApi;
import com.ralvevex.app13351.component.network.api.FileApi;
import com.ralvevex.app13351.component.network.api.GalleryApi;
import com.ralvevex.app13351.component.network.api.MyAccountApi;
import com.ralvevex.app13351.component.network.api.RefreshTokenApi;
import com.ralvevex.app13351.component.network.api.ShopApi;
import com.ralvevex.app13351.component.network.repository.AddonRepository;
import com.ralvevex.app13351.component.network.repository.AppConfigRepository;
import com.ralvevex.app13351.component.network.repository.BookingRepository;
import com.ralvevex.app13351.component.network.repository.ChatRepository;
import com.ralvevex.app13351.component.network.repository.EventRepository;
import com.ralvevex.app13351.component.network.repository.FeedRepository;
import com.ralvevex.app13351.component.network.repository.FeedbackRepository;
import com.ralvevex.app13351.component.network.repository.FileRepository;
import com.ralvevex.app13351.component.network.repository.GalleryRepository;
import com.ralvevex.app13351.component.network.repository.MyAccountRepository;
import com.ralvevex.app13351.component.network.repository.ShopRepository;
import com.ralvevex.app13351.component.notification.NotificationHandler;
import com.ralvevex.app13351.component.stat.LoginPopupConfig;
import com.ralvevex.app13351.component.stat.MarketingPopupConfig;
import com.ralvevex.app13351.component.stat.UnreadMessagesConfig;
import com.ralvevex.app13351.model.tool.CurrenciesManager;
import com.ralvevex.app13351.model.tool.ProductCartManager;
import com.ralvevex.app13351.push.fcm.FirebaseNotificationService;
import com.ralvevex.app13351.push.fcm.FirebaseNotificationService_MembersInjector;
import com.ralvevex.app13351.service.ChatService;
import com.ralvevex.app13351.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * All state lives in these provider fields, which only initialize assigns, so the graph is fixed
 * once construction ends; two injectors built separately never share instances, because each wraps
 * its own factories in its own DoubleCheck.
 */
public final class DaggerInjector implements Injector {

    /**
     * Application taken from the required AppModule; SharedPreferences and the OkHttp cache are
     * created from it.
     */
    private Provider<Application> providesApplication$app_releaseProvider;

    /**
     * AccountManager is created from SharedPreferences, UnreadMessagesConfig and Gson, and is in
     * turn fed to the notification handler, the HTTP client, the token error handler, BaseActivity
     * and ChatService.
     */
    private Provider<AccountManager> provideAccountManager$app_releaseProvider;

    /**
     * The most widely used dependency: the stored configs, currencies, app id storage, likes
     * storage, gallery repository and account manager all take this provider, so they all get one
     * and the same SharedPreferences object.
     */
    private Provider<SharedPreferences> provideSharedPreferences$app_releaseProvider;

    private Provider<UnreadMessagesConfig> provideUnreadMessagesConfig$app_releaseProvider;

    private Provider<Gson> provideGson$app_releaseProvider;

    private Provider<CurrenciesManager> provideCurrenciesManager$app_releaseProvider;

    /**
     * Despite the field name, this provider yields MarketingPopupConfig, and it is what
     * BaseActivity receives as its marketing popup config.
     */
    private Provider<MarketingPopupConfig> provideSharePopupConfig$app_releaseProvider;

    /**
     * Context comes from AppModule through a factory separate from the one for Application, so the
     * two are memoized independently; NotificationHandler and Picasso use this one.
     */
    private Provider<Context> providesApplicationContext$app_releaseProvider;

    private Provider<MenuConfigStorage> provideMenuConfigStorage$app_releaseProvider;

    private Provider<AppConfigStorage> provideAppConfigStorage$app_releaseProvider;

    private Provider<NotificationHandler> provideNotificationHandler$app_releaseProvider;

    private Provider<FileRepository> providesFileRepository$app_releaseProvider;

    /**
     * One TokenErrorHandler is passed to all eleven repository providers below, so token errors
     * from any repository go through the same handler instance.
     */
    private Provider<TokenErrorHandler> providesTokenErrorHandler$app_releaseProvider;

    private Provider<FeedRepository> providesFeedRepository$app_releaseProvider;

    /**
     * GalleryRepository is the only repository that also takes SharedPreferences besides its API
     * and token error handler.
     */
    private Provider<GalleryRepository> providesGalleryRepository$app_releaseProvider;

    private Provider<ShopRepository> providesShopRepository$app_releaseProvider;

    private Provider<BookingRepository> providesBookingRepository$app_releaseProvider;

    private Provider<AppConfigRepository> providesAppConfigRepository$app_releaseProvider;

    private Provider<MyAccountRepository> providesMyAccountRepository$app_releaseProvider;

    private Provider<EventRepository> providesEventRepository$app_releaseProvider;

    private Provider<FeedbackRepository> providesFeedbackRepository$app_releaseProvider;

    private Provider<ChatRepository> providesChatRepository$app_releaseProvider;

    private Provider<AddonRepository> providesAddonRepository$app_releaseProvider;

    /**
     * Filled by the LoginPopupConfigModule factory whose method name says share popup; the
     * declared type LoginPopupConfig is what callers receive.
     */
    private Provider<LoginPopupConfig> provideLoginPopupConfig$app_releaseProvider;

    private Provider<Picasso> providePicasso$app_releaseProvider;

    private Provider<ImageDownloader> provideImageDownloader$app_releaseProvider;

    private Provider<ProductCartManager> provideProductCartManager$app_releaseProvider;

    private Provider<AppIdStorage> provideAppIdStorage$app_releaseProvider;

    /**
     * Created by the storage class's own factory with no module, so Builder has no setter that can
     * replace it.
     */
    private Provider<LikesConterSharePrefStorage> likesConterSharePrefStorageProvider;

    private Provider<Cache> provideOkHttpCache$app_releaseProvider;

    /**
     * OkHttpClient is built from AccountManager, AppIdStorage and the Cache; Retrofit and Picasso
     * both take this provider, so API calls and image loading share one client instance.
     */
    private Provider<OkHttpClient> provideOkHttpClient$app_releaseProvider;

    /**
     * Retrofit is built from Gson and the shared OkHttpClient, and every API provider is created
     * from it.
     */
    private Provider<Retrofit> provideRetrofit$app_releaseProvider;

    private Provider<FeedApi> providesFeedApi$app_releaseProvider;

    private Provider<GalleryApi> providesGalleryApi$app_releaseProvider;

    private Provider<ShopApi> providesShopApi$app_releaseProvider;

    private Provider<FileApi> providesFileApi$app_releaseProvider;

    private Provider<BookingApi> providesBookingApi$app_releaseProvider;

    private Provider<AppConfigApi> providesAppConfigApi$app_releaseProvider;

    /**
     * RefreshTokenApi is used in this class only as an input of TokenErrorHandler.
     */
    private Provider<RefreshTokenApi> providesRefreshTokenApi$app_releaseProvider;

    private Provider<MyAccountApi> providesMyAccountApi$app_releaseProvider;

    private Provider<EventApi> providesEventApi$app_releaseProvider;

    private Provider<FeedbackApi> providesFeedbackApi$app_releaseProvider;

    private Provider<ChatApi> providesChatApi$app_releaseProvider;

    private Provider<AddonApi> providesAddonApi$app_releaseProvider;

    /**
     * Private, so only Builder.build reaches it; initialize therefore runs once per instance,
     * before any inject or accessor method can be called.
     */
    private DaggerInjector(Builder builder) {
        initialize(builder);
    }

    /**
     * Starts with every module unset; build() decides which ones get defaults.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigns fields in dependency order: each factory is created with its dependency fields as
     * they are at that moment, and those fields start as null, so moving a line above the line
     * that fills one of its inputs would hand that factory null and fail only when get() first
     * runs. Nothing is constructed here; objects appear only on the first get() of a provider.
     */
    private void initialize(final Builder builder) {
        // Comes first because SharedPreferences and the OkHttp cache are created from this
        // provider.
        this.providesApplication$app_releaseProvider = DoubleCheck.provider(AppModule_ProvidesApplication$app_releaseFactory.create(builder.appModule));
        this.provideSharedPreferences$app_releaseProvider = DoubleCheck.provider(SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory.create(builder.sharedPreferencesModule, providesApplication$app_releaseProvider));
        // Needs SharedPreferences, and must stay above AccountManager and NotificationHandler,
        // which both take it.
        this.provideUnreadMessagesConfig$app_releaseProvider = DoubleCheck.provider(UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory.create(builder.unreadChatNotificationModule, provideSharedPreferences$app_releaseProvider));
        this.provideGson$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideGson$app_releaseFactory.create(builder.restModule));
        // Its three inputs, SharedPreferences, UnreadMessagesConfig and Gson, are all assigned on
        // the lines above.
        this.provideAccountManager$app_releaseProvider = DoubleCheck.provider(AccountManagerModule_ProvideAccountManager$app_releaseFactory
                .create(builder.accountManagerModule, provideSharedPreferences$app_releaseProvider, provideUnreadMessagesConfig$app_releaseProvider,
                        provideGson$app_releaseProvider));
        this.provideCurrenciesManager$app_releaseProvider = DoubleCheck.provider(CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory.create(builder.currenciesModule, provideSharedPreferences$app_releaseProvider));
        this.provideSharePopupConfig$app_releaseProvider = DoubleCheck.provider(MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(builder.marketingPopupConfigModule, provideSharedPreferences$app_releaseProvider));
        this.providesApplicationContext$app_releaseProvider = DoubleCheck.provider(AppModule_ProvidesApplicationContext$app_releaseFactory.create(builder.appModule));
        this.provideMenuConfigStorage$app_releaseProvider = DoubleCheck.provider(MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory
                .create(builder.menuConfigStorageModule, provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));
        // Also takes CurrenciesManager, so the currencies line must remain above this one.
        this.provideAppConfigStorage$app_releaseProvider = DoubleCheck.provider(AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory
                .create(builder.appConfigStorageModule, provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider,
                        provideCurrenciesManager$app_releaseProvider));
        // Takes six inputs, context, account manager, menu storage, app config storage, Gson and
        // unread config, all of which are assigned earlier in this method.
        this.provideNotificationHandler$app_releaseProvider = DoubleCheck.provider(NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory
                .create(builder.notificationHandlerModule, providesApplicationContext$app_releaseProvider, provideAccountManager$app_releaseProvider,
                        provideMenuConfigStorage$app_releaseProvider, provideAppConfigStorage$app_releaseProvider,
                        provideGson$app_releaseProvider, provideUnreadMessagesConfig$app_releaseProvider));
        this.provideAppIdStorage$app_releaseProvider = DoubleCheck.provider(AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory.create(builder.appIdStorageModule, provideSharedPreferences$app_releaseProvider));
        // The HTTP cache is created from the Application, not from the Context provider.
        this.provideOkHttpCache$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideOkHttpCache$app_releaseFactory.create(builder.restModule, providesApplication$app_releaseProvider));
        // Needs account manager, app id storage and cache, all set earlier; because Picasso and
        // Retrofit both depend on this provider, whichever of them is requested first creates the
        // client and the other reuses it.
        this.provideOkHttpClient$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideOkHttpClient$app_releaseFactory
                .create(builder.restModule, provideAccountManager$app_releaseProvider, provideAppIdStorage$app_releaseProvider,
                        provideOkHttpCache$app_releaseProvider));
        this.provideRetrofit$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideRetrofit$app_releaseFactory
                .create(builder.restModule, provideGson$app_releaseProvider, provideOkHttpClient$app_releaseProvider));
        // Every API provider is created with the same Retrofit provider, so all API interfaces
        // share one Retrofit and, through it, one HTTP client.
        this.providesFeedApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesFeedApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        this.providesRefreshTokenApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        // Needs RefreshTokenApi from the line above and AccountManager; it must be in place before
        // the first repository line, the feed repository just below.
        this.providesTokenErrorHandler$app_releaseProvider = DoubleCheck.provider(TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory.create(builder.tokenErrorHandlerModule, providesRefreshTokenApi$app_releaseProvider, provideAccountManager$app_releaseProvider));
        this.providesFeedRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesFeedRepository$app_releaseFactory.create(builder.repositoryModule, providesFeedApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        this.providesGalleryApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesGalleryApi$app_releaseFactory
                .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Unlike the other repositories, also receives SharedPreferences.
        this.providesGalleryRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesGalleryRepository$app_releaseFactory.create(builder.repositoryModule, providesGalleryApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider, provideSharedPreferences$app_releaseProvider));
        this.providesShopApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesShopApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        this.providesShopRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesShopRepository$app_releaseFactory.create(builder.repositoryModule, providesShopApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        this.providesFileApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesFileApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        this.providesFileRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesFileRepository$app_releaseFactory.create(builder.repositoryModule, providesFileApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        this.providesBookingApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesBookingApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        this.providesBookingRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesBookingRepository$app_releaseFactory.create(builder.repositoryModule, providesBookingApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        this.providesAppConfigApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesAppConfigApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        this.providesAppConfigRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory.create(builder.repositoryModule, providesAppConfigApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        this.providesMyAccountApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesMyAccountApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        this.providesMyAccountRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory.create(builder.repositoryModule, providesMyAccountApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        this.providesEventApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesEventApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        this.providesEventRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesEventRepository$app_releaseFactory.create(builder.repositoryModule, providesEventApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        this.providesFeedbackApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesFeedbackApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        this.providesFeedbackRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory.create(builder.repositoryModule, providesFeedbackApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        this.providesChatApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesChatApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        this.providesChatRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesChatRepository$app_releaseFactory.create(builder.repositoryModule, providesChatApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        this.providesAddonApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesAddonApi$app_releaseFactory
                .create(builder.serverApiModule, this.provideRetrofit$app_releaseProvider));
        this.providesAddonRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesAddonRepository$app_releaseFactory.create(builder.repositoryModule, providesAddonApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        // Only depends on SharedPreferences, so its position among the other lines does not matter
        // as long as it stays after that provider.
        this.provideLoginPopupConfig$app_releaseProvider = DoubleCheck.provider(LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(builder.loginPopupConfigModule, provideSharedPreferences$app_releaseProvider));
        // Picasso takes the context and the shared HTTP client provider. Example: calling
        // picasso() first creates the client, then Picasso; a later fileRepository() call reuses
        // that client when Retrofit is created.
        this.providePicasso$app_releaseProvider = DoubleCheck.provider(RestModule_ProvidePicasso$app_releaseFactory
                .create(builder.restModule, providesApplicationContext$app_releaseProvider, provideOkHttpClient$app_releaseProvider));
        // Wraps the Picasso provider, so the first get() of the downloader also creates Picasso,
        // and the HTTP client too if no earlier call did.
        this.provideImageDownloader$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideImageDownloader$app_releaseFactory.create(builder.restModule, providePicasso$app_releaseProvider));
        // Takes only its module and no other provider, so it has no ordering constraint.
        this.provideProductCartManager$app_releaseProvider = DoubleCheck.provider(ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory
                .create(builder.productCartManagerModule));
        // Built from SharedPreferences and Gson; it is memoized here, so every BaseActivity gets
        // the same storage object.
        this.likesConterSharePrefStorageProvider = DoubleCheck.provider(LikesConterSharePrefStorage_Factory.create(provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));
    }

    @Override
    public void inject(UserLocationService service) {
        // Assigns only the AppConfigRepository; on a first call this creates the chain from the
        // repository down through its API, Retrofit, HTTP client and SharedPreferences.
        injectUserLocationService(service);
    }

    @Override
    public void inject(FirebaseNotificationService service) {
        // Gives the messaging service the notification handler, SharedPreferences and the
        // AppConfigRepository, the same instances activities receive.
        injectFirebaseNotificationService(service);
    }

    @Override
    public void inject(ChatService service) {
        // Gives ChatService the AccountManager and NotificationHandler shared with the rest of the
        // app.
        injectChatService(service);
    }

    /**
     * The body is empty, so the exception's fields are left unchanged by this call.
     */
    @Override
    public void inject(RetrofitException e) {
    }

    /**
     * Delegates to the helper below; the helper's returned instance is dropped because it is the
     * argument itself.
     */
    @Override
    public void inject(BaseActivity activity) {
        injectBaseActivity(activity);
    }

    /**
     * Returns the memoized handler, the same object injected into BaseActivity, ChatService and
     * the messaging service; the first call anywhere creates it.
     */
    @Override
    public NotificationHandler notificationHandler() {
        return provideNotificationHandler$app_releaseProvider.get();
    }

    /**
     * Returns the single Picasso instance that ImageDownloader also wraps.
     */
    @Override
    public Picasso picasso() {
        return providePicasso$app_releaseProvider.get();
    }

    /**
     * Repository accessors return the same instances activities receive, so callers outside
     * injection see the same objects.
     */
    @Override
    public FileRepository fileRepository() {
        return providesFileRepository$app_releaseProvider.get();
    }

    @Override
    public AppConfigRepository appConfigRepository() {
        return providesAppConfigRepository$app_releaseProvider.get();
    }

    @Override
    public MyAccountRepository myAccountRepository() {
        return providesMyAccountRepository$app_releaseProvider.get();
    }

    /**
     * Performs twenty-four assignments, each through a provider's get(); the first activity
     * injected pays for building most of the graph, while later activities only read memoized
     * instances and so all share the same objects.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivity_MembersInjector.injectAccountManager(instance, provideAccountManager$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectCurrenciesManager(instance, provideCurrenciesManager$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectMarketingPopupConfig(instance, provideSharePopupConfig$app_releaseProvider.get());
        // Getting the handler here also creates AccountManager, the stored configs and Gson if
        // they do not exist yet.
        BaseActivity_MembersInjector.injectNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
        // Each repository get() below reuses the one TokenErrorHandler and Retrofit created by the
        // first repository requested.
        BaseActivity_MembersInjector.injectFeedRepository(instance, providesFeedRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectGalleryRepository(instance, providesGalleryRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectShopRepository(instance, providesShopRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectFileRepository(instance, providesFileRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectBookingRepository(instance, providesBookingRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectMyAccountRepository(instance, providesMyAccountRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectEventRepository(instance, providesEventRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectFeedbackRepository(instance, providesFeedbackRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectChatRepository(instance, providesChatRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAddonRepository(instance, providesAddonRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectLoginPopupConfig(instance, provideLoginPopupConfig$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectUnreadMessagesConfig(instance, provideUnreadMessagesConfig$app_releaseProvider.get());
        // Creates Picasso and the HTTP client if no earlier get() did.
        BaseActivity_MembersInjector.injectImageDownloader(instance, provideImageDownloader$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectProductCartManager(instance, provideProductCartManager$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAppConfigStorage(instance, provideAppConfigStorage$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectMenuConfigStorage(instance, provideMenuConfigStorage$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAppIdStorage(instance, provideAppIdStorage$app_releaseProvider.get());
        // The likes storage is passed through the setter named injectLikeStorage; the provider
        // field and setter names differ.
        BaseActivity_MembersInjector.injectLikeStorage(instance, likesConterSharePrefStorageProvider.get());
        // SharedPreferences is injected directly as well as through the configs that wrap it; all
        // of them see the same object.
        BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferences$app_releaseProvider.get());
        return instance;
    }

    /**
     * Three assignments, all from memoized providers shared with activities.
     */
    private FirebaseNotificationService injectFirebaseNotificationService(FirebaseNotificationService instance) {
        FirebaseNotificationService_MembersInjector.injectNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
        FirebaseNotificationService_MembersInjector.injectSharedPreferences(instance, provideSharedPreferences$app_releaseProvider.get());
        FirebaseNotificationService_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
        return instance;
    }

    /**
     * Only the AppConfigRepository is assigned; no other field of the service is touched here.
     */
    private UserLocationService injectUserLocationService(UserLocationService instance) {
        UserLocationService_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
        return instance;
    }

    /**
     * ChatService setters carry an M prefix in their names; they receive the shared AccountManager
     * and NotificationHandler.
     */
    private ChatService injectChatService(ChatService instance) {
        ChatService_MembersInjector.injectMAccountManager(instance, provideAccountManager$app_releaseProvider.get());
        ChatService_MembersInjector.injectMNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
        return instance;
    }

    /**
     * Holds module objects until build(); setters can be called in any order, and a repeated call
     * replaces the earlier module because each simply overwrites its field.
     */
    public static final class Builder {
        private RepositoryModule repositoryModule;

        private TokenErrorHandlerModule tokenErrorHandlerModule;

        private AppModule appModule;

        private SharedPreferencesModule sharedPreferencesModule;

        private CurrenciesModule currenciesModule;

        private AccountManagerModule accountManagerModule;

        private MarketingPopupConfigModule marketingPopupConfigModule;

        private MenuConfigStorageModule menuConfigStorageModule;

        private LoginPopupConfigModule loginPopupConfigModule;

        private RestModule restModule;

        private UnreadChatNotificationModule unreadChatNotificationModule;

        private ProductCartManagerModule productCartManagerModule;

        private AppIdStorageModule appIdStorageModule;

        private ServerApiModule serverApiModule;

        private AppConfigStorageModule appConfigStorageModule;

        private NotificationHandlerModule notificationHandlerModule;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, so a setter never stores
         * null; a null field only ever means not set, which build() fills with a default.
         */
        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        public Builder tokenErrorHandlerModule(TokenErrorHandlerModule tokenErrorHandlerModule) {
            this.tokenErrorHandlerModule = Preconditions.checkNotNull(tokenErrorHandlerModule);
            return this;
        }

        /**
         * The one module with no default; build() fails if this setter was never called.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
            this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
            return this;
        }

        public Builder currenciesModule(CurrenciesModule currenciesModule) {
            this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
            return this;
        }

        public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
            this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
            return this;
        }

        public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
            this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
            return this;
        }

        public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
            this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
            return this;
        }

        public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
            this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
            return this;
        }

        @Deprecated
        public Builder galleryLastPageStorageModule(GalleryLastPageStorageModule galleryLastPageStorageModule) {
            Preconditions.checkNotNull(galleryLastPageStorageModule);
            return this;
        }

        /**
         * This module supplies the Gson, Cache, HTTP client, Retrofit, Picasso and ImageDownloader
         * factories, so replacing it changes the whole network and image stack.
         */
        public Builder restModule(RestModule restModule) {
            this.restModule = Preconditions.checkNotNull(restModule);
            return this;
        }

        public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
            this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
            return this;
        }

        public Builder productCartManagerModule(ProductCartManagerModule productCartManagerModule) {
            this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
            return this;
        }

        public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
            this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
            return this;
        }

        /**
         * Supplies every API interface factory; all of them receive the same Retrofit provider.
         */
        public Builder serverApiModule(ServerApiModule serverApiModule) {
            this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
            return this;
        }

        public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
            this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
            return this;
        }

        public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
            this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
            return this;
        }

        /**
         * Fills each unset module with a new instance from its no-argument constructor and stores
         * it back on the builder, so calling build() twice reuses those module objects but still
         * yields two injectors, each with its own memoized instances.
         */
        public Injector build() {
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (tokenErrorHandlerModule == null) {
                this.tokenErrorHandlerModule = new TokenErrorHandlerModule();
            }
            // Dagger's checkBuilderRequirement throws IllegalStateException when appModule is
            // null, since Application and Context come only from it. Example:
            // builder().restModule(r).build() fails here, after the repository and token modules
            // have already been defaulted.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (sharedPreferencesModule == null) {
                this.sharedPreferencesModule = new SharedPreferencesModule();
            }
            if (currenciesModule == null) {
                this.currenciesModule = new CurrenciesModule();
            }
            if (accountManagerModule == null) {
                this.accountManagerModule = new AccountManagerModule();
            }
            if (marketingPopupConfigModule == null) {
                this.marketingPopupConfigModule = new MarketingPopupConfigModule();
            }
            if (menuConfigStorageModule == null) {
                this.menuConfigStorageModule = new MenuConfigStorageModule();
            }
            if (loginPopupConfigModule == null) {
                this.loginPopupConfigModule = new LoginPopupConfigModule();
            }
            if (restModule == null) {
                this.restModule = new RestModule();
            }
            if (unreadChatNotificationModule == null) {
                this.unreadChatNotificationModule = new UnreadChatNotificationModule();
            }
            if (productCartManagerModule == null) {
                this.productCartManagerModule = new ProductCartManagerModule();
            }
            if (appIdStorageModule == null) {
                this.appIdStorageModule = new AppIdStorageModule();
            }
            if (serverApiModule == null) {
                this.serverApiModule = new ServerApiModule();
            }
            if (appConfigStorageModule == null) {
                this.appConfigStorageModule = new AppConfigStorageModule();
            }
            if (notificationHandlerModule == null) {
                this.notificationHandlerModule = new NotificationHandlerModule();
            }
            // initialize reads the modules from this builder once, while creating the factories,
            // so setter calls made on the same builder after build() do not change the injector
            // already returned.
            return new DaggerInjector(this);
        }
    }
}
