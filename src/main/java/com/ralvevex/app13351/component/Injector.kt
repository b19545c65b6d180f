/*
 * Dagger component that builds the app's object graph from the listed modules and exposes it in
 * two ways. Provision methods hand out repositories, the notification handler and Picasso to code
 * outside injection. The inject methods fill @Inject members of objects Dagger does not construct
 * itself, such as activities, services and an exception. Because the component is
 * singleton-scoped, each @Singleton provider in its modules yields one instance per component.
 */
package com.ralvevex.app13351.component

import com.ralvevex.app13351.UserLocationService
import com.ralvevex.app13351.activity.base.BaseActivity
import com.ralvevex.app13351.component.module.AccountManagerModule
import com.ralvevex.app13351.component.module.AppConfigStorageModule
import com.ralvevex.app13351.component.module.AppIdStorageModule
import com.ralvevex.app13351.component.module.AppModule
import com.ralvevex.app13351.component.module.CurrenciesModule
import com.ralvevex.app13351.component.module.GalleryLastPageStorageModule
import com.ralvevex.app13351.component.module.LoginPopupConfigModule
import com.ralvevex.app13351.component.module.MarketingPopupConfigModule
import com.ralvevex.app13351.component.module.MenuConfigStorageModule
import com.ralvevex.app13351.component.module.NotificationHandlerModule
import com.ralvevex.app13351.component.module.ProductCartManagerModule
import com.ralvevex.app13351.component.module.RepositoryModule
import com.ralvevex.app13351.component.module.RestModule
import com.ralvevex.app13351.component.module.ServerApiModule
import com.ralvevex.app13351.component.module.SharedPreferencesModule
import com.ralvevex.app13351.component.module.TokenErrorHandlerModule
import com.ralvevex.app13351.component.module.UnreadChatNotificationModule
import com.ralvevex.app13351.component.network.RetrofitException
import com.ralvevex.app13351.component.network.repository.AppConfigRepository
import com.ralvevex.app13351.component.network.repository.FileRepository
import com.ralvevex.app13351.component.network.repository.MyAccountRepository
import com.ralvevex.app13351.component.notification.NotificationHandler
import com.ralvevex.app13351.push.fcm.FirebaseNotificationService
import com.ralvevex.app13351.service.ChatService
import com.squareup.picasso.Picasso

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [
    AccountManagerModule::class,
    MarketingPopupConfigModule::class,
    AppModule::class,
    LoginPopupConfigModule::class,
    UnreadChatNotificationModule::class,
    AppConfigStorageModule::class,
    MenuConfigStorageModule::class,
    RepositoryModule::class,
    TokenErrorHandlerModule::class,
    RestModule::class,
    ServerApiModule::class,
    SharedPreferencesModule::class,
    ProductCartManagerModule::class,
    CurrenciesModule::class,
    NotificationHandlerModule::class,
    AppIdStorageModule::class,
    GalleryLastPageStorageModule::class
])
/**
 * Modules with constructor arguments, such as AppModule with its Application, must be passed to
 * the generated builder.
 */
interface Injector {
    fun appConfigRepository(): AppConfigRepository
    fun fileRepository(): FileRepository
    fun myAccountRepository(): MyAccountRepository

    fun notificationHandler(): NotificationHandler
    fun picasso(): Picasso

    /**
     * Member injection follows the declared type, so a BaseActivity subclass receives only the
     * members declared in BaseActivity and its supertypes.
     */
    fun inject(activity: BaseActivity)
    fun inject(userLocationService: UserLocationService)
    fun inject(chatService: ChatService)
    fun inject(firebaseNotificationService: FirebaseNotificationService)
    fun inject(exception: RetrofitException)
}
