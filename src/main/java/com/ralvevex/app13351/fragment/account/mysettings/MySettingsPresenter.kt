/*
 * Presents and saves account settings. Loading uses the stored account when one exists and
 * otherwise asks myAccountRepository for settings by device id. Saving sends the settings remotely
 * first. Only on success does it write them through a lazily created AccountSettingsRepository,
 * update any stored account and notify the view. Both load and save errors go to
 * view.onGetAccountError, and currency helpers translate between spinner positions and currency
 * ids.
 */
package com.ralvevex.app13351.fragment.account.mysettings

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app13351.model.account.AccountSettings
import com.ralvevex.app13351.model.settings.NavigationItem
import timber.log.Timber
import java.io.Closeable

class MySettingsPresenter(private val view: MySettingsContract.View, menuController: MenuController) :
    MySettingsContract.Presenter() {
    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager: AccountManager = menuController.accountManager
    private val currenciesManager = menuController.currenciesManager
    private val appIdStorage = menuController.appIdStorage
    private val serverScreenTitle = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS)

    private var accountSettingsRepository: AccountSettingsRepository? = null

    /**
     * The app locale is changeable only while appIdStorage reports nothing stored.
     */
    override fun canChangeAppLocale() = !appIdStorage.isStored

    override fun serverScreenTitle() = serverScreenTitle

    override fun currencyCodes() = currenciesManager.currencyCodes()

    override fun toSpinnerId(currencyId: Int): Int = currenciesManager.positionOf(currencyId)

    /**
     * With an empty currency list a spinner position maps to nothing, so the account's existing
     * currency id is returned unchanged.
     */
    override fun toCurrencyId(accountCurrencyId: Int, spinnerSelectionPos: Int): Int =
        if (!currenciesManager.isCurrenciesEmpty()) currenciesManager.toCurrencyId(spinnerSelectionPos)
        else accountCurrencyId

    private fun requestSaveAccountSettingsToRealm(accountSettings: AccountSettings) {
        // The repository is created on the first save only and registered through addCloseable.
        // Later saves reuse the same instance.
        if(accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
            addCloseable(accountSettingsRepository as Closeable)
        }
        accountSettingsRepository?.add(accountSettings)
    }

    private fun onSaveAccountSuccess(accountSettings: AccountSettings) {
        // Only an account that is already stored gets the new settings. Without one, just the view
        // is notified.
        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()
            account?.apply {
                this.accountSettings = accountSettings
                accountManager.storeAccount(this)
            }
        }
        view.onSaveAccountSuccess()
    }

    override fun requestSaveAccountSettings(accountSettings: AccountSettings, deviceId: String) {
        myAccountRepository.setSettings(
            accountSettings,
            deviceId,
            this@MySettingsPresenter.coroutineContext,
            {
                // This runs only in the success callback. The local write happens before the
                // stored account and view are updated, so a remote failure leaves both untouched.
                requestSaveAccountSettingsToRealm(accountSettings)
                onSaveAccountSuccess(accountSettings)
            },
            view::onGetAccountError
        )
    }

    override fun requestGetAccountSettings(deviceId: String) {
        Timber.d("requestGetAccountSettings")
        // A stored account is served without a network call. Its settings may be null if
        // restoreAccount returns null.
        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()
            view.onGetAccountSuccess(account?.accountSettings, currenciesManager.isCurrenciesEmpty(), isOneCurrency())
        } else {
            myAccountRepository.getSettings(
                deviceId,
                this@MySettingsPresenter.coroutineContext,
                {
                    view.onGetAccountSuccess(it, currenciesManager.isCurrenciesEmpty(), isOneCurrency())
                },
                view::onGetAccountError
            )
        }
    }

    /**
     * This is true for zero or one code, so an empty list counts as a single currency.
     */
    private fun isOneCurrency() = currencyCodes().size <= 1
}
