/*
 * Rate-the-app prompt: accepting marks the app as rated in the popup config and calls openRateApp
 * with the context, while declining or cancelling clears the counter kept for the rate prompt.
 */
package com.ralvevex.app13351.view.dialog;

import android.content.Context;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.component.stat.MarketingPopupConfig;
import com.ralvevex.app13351.util.IntentUtilsKt;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.RATE_DIALOG_MESSAGE,
                R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsRatedTrue();
        IntentUtilsKt.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Reached from both the negative button and a cancel, through the base class.
        marketingPopupConfig.clearTillRateCounter();
    }
}
