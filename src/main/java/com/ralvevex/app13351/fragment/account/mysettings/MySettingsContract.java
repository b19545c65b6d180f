/*
 * Defines the contract for the account settings screen. The view gets success or error callbacks
 * for loading and saving settings, and a successful load also carries two flags about showing
 * currency. The presenter loads and saves settings by device id, maps currency ids to and from
 * spinner positions, and reports locale and title options.
 */
package com.ralvevex.app13351.fragment.account.mysettings;

import com.ralvevex.app13351.base.fragment.BasePresenter;
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app13351.model.account.AccountSettings;

import java.util.List;

public interface MySettingsContract {
    interface View extends OnDrawerOptionEnabled {
        void onSaveAccountSuccess();

        void onSaveAccountError(Integer errorId, String errorMsg);

        void onGetAccountSuccess(AccountSettings settings,
                                 boolean isHideCurrencyEnabled,
                                 boolean isFixedCurrencyEnabled);

        void onGetAccountError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestGetAccountSettings(String deviceId);

        abstract void requestSaveAccountSettings(AccountSettings settings, String deviceId);

        abstract List<String> currencyCodes();

        abstract int toSpinnerId(int serverId);

        /**
         * Takes the previously stored currency id as well as the selected spinner position; the
         * fragment passes both when it builds the edited settings.
         */
        abstract int toCurrencyId(int prevCurrencyId, int selectedSpinnerId);

        abstract boolean canChangeAppLocale();

        abstract String serverScreenTitle();
    }
}
