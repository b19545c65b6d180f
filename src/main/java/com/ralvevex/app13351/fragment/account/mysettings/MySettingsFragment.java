/*
 * Shows and edits account settings (notification toggle, app language and currency) on a
 * swipe-to-refresh screen. onViewCreated wires the views and asks the presenter to load settings
 * by device id, and onGetAccountSuccess fills the controls. Pressing save builds a new
 * AccountSettings from the controls and compares it with the stored settings. It then either sends
 * it to the presenter or treats it as saved at once. Each save outcome is wrapped in
 * mPendingRunnable and run through a delaying executor; onPause cancels that work and onResume
 * replays it.
 */
package com.ralvevex.app13351.fragment.account.mysettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.activity.menu.MenuController;
import com.ralvevex.app13351.base.fragment.BaseFragment;
import com.ralvevex.app13351.base.fragment.BasePresenter;
import com.ralvevex.app13351.model.account.AccountSettings;
import com.ralvevex.app13351.model.account.acountmodel.Account;
import com.ralvevex.app13351.model.settings.AccountLanguage;
import com.ralvevex.app13351.util.LanguageUtilsKt;
import com.ralvevex.app13351.util.PendingUIExecutor;
import com.ralvevex.app13351.util.ToolbarInitializerKt;
import com.ralvevex.app13351.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app13351.util.Utils;
import com.ralvevex.app13351.util.extension.android.ActivityKt;
import com.ralvevex.app13351.util.stylefactory.CheckboxStyleFactoryKt;
import com.ralvevex.app13351.util.toast.ShowToastHelperKt;
import com.ralvevex.app13351.util.toast.ToastType;
import com.ralvevex.app13351.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {
    @NonNull
    public static final String TAG = MySettingsFragment.class.getSimpleName();

    private LinearLayout mContentContainer;
    private AppCompatCheckBox mNotificationCheck;
    private View mChooseLanguageLabel;
    private View mLanguageDivider;
    private Spinner mLanguageSpinner;
    private Spinner mCurrencySpinner;
    private View mCurrencyLabel;
    private CircularProgressButton mSaveAccountButton;
    private SwipeRefreshLayout mRefreshLayout;
    private Toolbar mToolbar;
    private Account mAccount;
    private String mDeviceId;
    /**
     * Last settings loaded from the presenter; initView may replace its language with the
     * device-locale language, and its currency id is the base passed to toCurrencyId on save.
     */
    private AccountSettings mSettings;
    /**
     * Rebuilt from the controls on every save press, and read again by the success runnable to
     * decide whether the activity is recreated.
     */
    private AccountSettings mEditedSettings;
    private String mTitle;
    /**
     * Holds a save outcome until it has run; each runnable clears this field as its last step, so
     * non-null means the outcome has not finished yet.
     */
    private Function0<kotlin.Unit> mPendingRunnable;
    /**
     * Shared by both save callbacks and by onResume and onPause, which replay or cancel the
     * pending runnable.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    private MySettingsContract.Presenter mPresenter;
    private MenuController mMenuController;
    /**
     * Starts empty and is replaced in initLanguages before settings are requested;
     * getDefaultLanguage, the language spinner and its selection index all use this list.
     */
    private List<AccountLanguage> mLanguages = new ArrayList<>();
    /**
     * Language in effect when settings were shown; after a save, a different edited language makes
     * the activity recreate.
     */
    private AccountLanguage mInitialLanguage;

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        // An empty Bundle is still attached, so the fragment's arguments are non-null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");
        // The host activity is cast to MenuController here because onViewCreated and the save
        // callbacks use it for the account manager, brand colour, toolbar and navigation.
        mMenuController = ActivityKt.castActivity(getActivity(), MenuController.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_my_settings, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        View statusBarView = view.findViewById(R.id.v_status_bar);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mContentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        mNotificationCheck = (AppCompatCheckBox) view.findViewById(R.id.notification_check);
        mChooseLanguageLabel = view.findViewById(R.id.choose_language_label);
        mLanguageSpinner = (Spinner) view.findViewById(R.id.language_spinner);
        mLanguageDivider = view.findViewById(R.id.language_divider);
        mCurrencyLabel = view.findViewById(R.id.currency_label);
        mCurrencySpinner = (Spinner) view.findViewById(R.id.currency_spinner);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.settings_swipe_refresh);
        mSaveAccountButton = (CircularProgressButton) view.findViewById(R.id.save_account);

        mTitle = getResources().getString(R.string.MY_SETTINGS);

        mSaveAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onSaveAccountClicked");
                requestSaveAccount();
            }
        });

        ToolbarInitializerKt.initEssentialStyleToolbarAndStatusBar(mMenuController,
            mToolbar, statusBarView);

        mPresenter = new MySettingsPresenter(this, mMenuController);
        // The restored account may be null; in that case requestSaveAccount compares edits against
        // the loaded mSettings instead.
        mAccount = mMenuController.getAccountManager().restoreAccount();

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // Indeterminate mode makes setProgressStart show ongoing progress until setProgressSuccess
        // or setProgressError is called.
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());

        StateListDrawable checkboxShape = CheckboxStyleFactoryKt.roundCheckbox(getContext(), mMenuController.getBrandColor());
        mNotificationCheck.setButtonDrawable(checkboxShape);

        // Read once and reused for the first load, every pull-to-refresh and every save.
        mDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());

        // Must run before the settings request, because onGetAccountSuccess resolves the default
        // language against mLanguages.
        initLanguages();

        // Answers come back through onGetAccountSuccess or onGetAccountError; only the success
        // path makes the content container visible.
        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        mLanguages = LanguageUtilsKt.getLanguageCodes();
    }

    @Override
    public void onGetAccountSuccess(AccountSettings settings,
                                    boolean isHideCurrencyEnabled,
                                    boolean isFixedCurrencyEnabled) {
        Timber.d("onGetAccountSuccess, " + settings);
        // Stops the indicator for both the first load and a pull-to-refresh.
        mRefreshLayout.setRefreshing(false);
        mContentContainer.setVisibility(View.VISIBLE);
        // Stored before initView, which reads mSettings for every control.
        this.mSettings = settings;
        initView(isHideCurrencyEnabled, isFixedCurrencyEnabled);
    }

    @Override
    public void onGetAccountError(Integer errorId, String errorMsg) {
        Timber.e("onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        // Earlier content and settings are left as they were; only the indicator stops and an
        // error toast appears.
        ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(boolean isHideCurrencyEnabled,
                          boolean isFixedCurrencyEnabled) {
        mNotificationCheck.setChecked(mSettings.getShowNotifications());

        // The server language is replaced by the one matching the device locale; for example, a
        // stored French setting on an English-locale device makes both mInitialLanguage and
        // mSettings English.
        mInitialLanguage = mSettings.getLanguage();
        AccountLanguage defaultLanguage = getDefaultLanguage();
        if (!mInitialLanguage.equals(defaultLanguage)) {
            mInitialLanguage = defaultLanguage;
            mSettings.setLanguage(defaultLanguage);
        }
        initLanguageSpinner();

        // Either flag hides the picker, but the adapter is still set below so
        // getSelectedItemPosition has a value when saving.
        boolean hidePicker = isHideCurrencyEnabled || isFixedCurrencyEnabled;
        if (hidePicker) {
            mCurrencySpinner.setVisibility(View.GONE);
            mCurrencyLabel.setVisibility(View.GONE);
        }
        initCurrencySpinner(mSettings.getCurrencyId());
    }

    private AccountLanguage getDefaultLanguage() {
        Locale locale = Locale.getDefault();
        // Only the language part of the locale is used, e.g. "en" for an en_US locale, and it is
        // looked up in mLanguages.
        String languageName = locale.getLanguage();
        return LanguageUtilsKt.getLanguageByShortName(languageName, mLanguages);
    }

    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");
        // The button shows success right away; the toast, optional recreate and navigation home
        // wait for the executor.
        mSaveAccountButton.setProgressSuccess();

        mPendingRunnable = new Function0<kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED,
                    ToastType.SUCCESS);
                // Compares against mInitialLanguage, so a save that only changes currency or
                // notifications does not recreate the activity.
                if (!mInitialLanguage.equals(mEditedSettings.getLanguage())) {
                    getActivity().recreate();
                }
                mMenuController.getNavigationController().goHomePage();
                // Cleared so onResume does not replay an outcome that already ran.
                mPendingRunnable = null;
                return kotlin.Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(final Integer errorId, final String errorMsg) {
        Timber.e("onSaveAccountError");

        mPendingRunnable = new Function0<kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke() {
                // Unlike the success path, the button's error state is also deferred into the
                // runnable.
                mSaveAccountButton.setProgressError();
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                mPendingRunnable = null;
                return kotlin.Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        String serverScreenTitle = mPresenter.serverScreenTitle();
        // A non-empty title from the server wins; otherwise the local MY_SETTINGS string is shown.
        mToolbar.setTitle(Utils.isEmptyOrNullString(serverScreenTitle) ? mTitle : serverScreenTitle);
        // Replays an outcome that onPause cancelled before it could run.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        if (mPendingRunnable != null) {
            // Cancelling leaves mPendingRunnable set, which is what lets onResume run it again.
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Pull-to-refresh repeats the first load; on success initView runs again and resets the
     * checkbox and spinners from the server values, dropping unsaved edits.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener
        = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    private void initSpinnerAdapter(@NonNull Spinner spinner,
                                    @NonNull List<String> list,
                                    int selection) {
        spinner.setAdapter(new ArrayAdapter<>(
            getActivity(), android.R.layout.simple_list_item_1, list));
        // The selection is a position in the given list, so callers must pass an index, not an id.
        spinner.setSelection(selection);
    }

    private void initLanguageSpinner() {
        // When locale change is not allowed these views keep their layout visibility, and saving
        // reuses mInitialLanguage instead of reading the spinner.
        if (mPresenter.canChangeAppLocale()) {
            mChooseLanguageLabel.setVisibility(View.VISIBLE);
            mLanguageSpinner.setVisibility(View.VISIBLE);
            mLanguageDivider.setVisibility(View.VISIBLE);

            AccountLanguageAdapter adapter = new AccountLanguageAdapter(getActivity(),
                android.R.layout.simple_list_item_1, mLanguages);
            mLanguageSpinner.setAdapter(adapter);
            // The spinner shows the position of mInitialLanguage within mLanguages, the same list
            // the adapter displays.
            mLanguageSpinner.setSelection(mLanguages.indexOf(mInitialLanguage));
        }
    }

    private void initCurrencySpinner(int currencyId) {
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(),
            mPresenter.toSpinnerId(currencyId));
    }

    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        // A fresh object is built each time and only notifications, language and currency are set
        // on it.
        mEditedSettings = new AccountSettings();

        // The cast holds because the language spinner's adapter holds AccountLanguage items.
        AccountLanguage language = mPresenter.canChangeAppLocale()
            ? (AccountLanguage) mLanguageSpinner.getSelectedItem()
            : mInitialLanguage;

        mEditedSettings.setShowNotifications(mNotificationCheck.isChecked());
        mEditedSettings.setLanguage(language);
        // The presenter gets both the old currency id and the chosen position, so it can map back
        // even when the picker is hidden.
        int currencyId = mPresenter.toCurrencyId(mSettings.getCurrencyId(),
            mCurrencySpinner.getSelectedItemPosition());
        mEditedSettings.setCurrencyId(currencyId);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");
        updateAccountSettings();
        mSaveAccountButton.setProgressStart();
        // Prefers the settings of the account restored in onViewCreated, and falls back to the
        // loaded settings when no account was restored.
        AccountSettings originalSettings = mAccount != null
            ? mAccount.getAccountSettings()
            : mSettings;
        requestUpdateAccountSettingsIfNeed(originalSettings);
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings originalSettings) {
        // Relies on AccountSettings.equals; when nothing changed, no request is sent and the
        // normal success path runs, including the delayed toast and navigation home.
        if (!originalSettings.equals(mEditedSettings)) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        } else {
            onSaveAccountSuccess();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * Shows each language's full name; both the closed spinner and its drop-down inflate a new row
     * on every call instead of reusing convertView.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {
        private final LayoutInflater mInflater;
        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(Context context, int resource, List<AccountLanguage> items) {
            // A text view id of 0 is passed to the superclass, but both view methods are
            // overridden and bind android.R.id.text1 themselves.
            super(context, resource, 0, items);
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mItems = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, parent);
        }

        private View createItemView(int position, ViewGroup parent) {
            final View view = mInflater.inflate(mResource, parent, false);
            TextView text1 = (TextView) view.findViewById(android.R.id.text1);
            text1.setText(mItems.get(position).getLanguageFullName());
            return view;
        }
    }
}
