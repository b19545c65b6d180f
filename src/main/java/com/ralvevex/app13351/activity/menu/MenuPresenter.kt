/*
 * Implements the menu presenter over components taken from the view at construction. It
 * unregisters the device token and then logs out, loads and saves the shopping cart through a
 * Realm repository, and works out the language code. Repositories are created on first use and
 * passed to addCloseable, so the base presenter's cleanup owns them.
 */
package com.ralvevex.app13351.activity.menu

import android.content.Context
import com.ralvevex.app13351.AppIdStorage
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.AppConfigStorage
import com.ralvevex.app13351.component.network.repository.AppConfigRepository
import com.ralvevex.app13351.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app13351.db.repository.mycart.ProductCartRealmRepository
import com.ralvevex.app13351.model.account.AccountSettings
import com.ralvevex.app13351.model.push.UnregisterDeviceModel
import com.ralvevex.app13351.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app13351.model.tool.ProductCartManager
import com.ralvevex.app13351.util.getDeviceId
import java.util.Locale

class MenuPresenter(view: MenuContract.View) : MenuContract.Presenter() {

    private val appConfigRepository: AppConfigRepository = view.appConfigRepository
    private val accountManager: AccountManager = view.accountManager
    private val myCartManager: ProductCartManager = view.productCartManager
    private val appIdStorage: AppIdStorage = view.appIdStorage
    private val appConfigStorage: AppConfigStorage = view.appConfigStorage

    /**
     * Both stay null until first needed; the settings and cart paths create them lazily and reuse
     * them afterwards.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null
    private var myCartRealmRepository: ProductCartRealmRepository? = null

    /**
     * True only while no app id is stored.
     */
    override val canChangeAppLocale: Boolean
        get() = !appIdStorage.isStored()

    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository().also { addCloseable(it) }
        }
        return accountSettingsRepository?.first()
    }

    override fun requestUnregisterDeviceToken(context: Context) {
        val deviceId = getDeviceId(context)
        val model = UnregisterDeviceModel(deviceId)
        // Success and failure both end in a local logout, so the user is signed out even when the
        // server call fails; the error code and message are ignored.
        val callback: () -> Unit = {
            LoggedUserSessionHelper.logOutUser(accountManager)
        }
        val errorCallback: (Int?, String?) -> Unit = { _, _ ->
            LoggedUserSessionHelper.logOutUser(accountManager)
        }
        appConfigRepository.unRegisterDevice(model,
                coroutineContext = coroutineContext,
                onSuccess = callback,
                onFailed = errorCallback)
    }

    override fun restoreCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository().also { addCloseable(it) }
        }
        // If no cart record is stored, the in-memory cart is left as it is.
        myCartRealmRepository?.first()?.let { myCartManager.setCart(it.productModels) }
    }

    override fun storeCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository().also { addCloseable(it) }
        }
        // Saves a fresh storage model holding the current cart list through add.
        val model = ProductCartStorageModel()
        model.productModels = myCartManager.cart()
        myCartRealmRepository?.add(model)
    }

    override val languageCode: String
        get() = langCode

    /**
     * Computed once per presenter and then cached. A signed-in account's language comes first,
     * then saved settings, then English when isKramerApp is true, otherwise the device language. A
     * missing short name becomes "en". Example: with no account, no settings and a French device
     * locale, the result is "fr".
     */
    private val langCode: String by lazy {
        val settings = requestGetAccountSettingsFromRealm()
        if (accountManager.isAccountExist()) {
            accountManager.restoreAccount()?.accountSettings?.language?.languageShortName ?: "en"
        } else {
            if (settings == null) {
                if (appConfigStorage.isKramerApp()) {
                    Locale.ENGLISH.language
                } else {
                    Locale.getDefault().language
                }
            } else {
                settings.language?.languageShortName ?: "en"
            }
        }
    }
}
