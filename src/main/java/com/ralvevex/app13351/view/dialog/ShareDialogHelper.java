/*
 * Share prompt: accepting marks sharing as done in the popup config and passes the stored URL to
 * startShareTextIntent, while declining or cancelling doubles the share time threshold kept in the
 * config.
 */
package com.ralvevex.app13351.view.dialog;

import android.content.Context;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.component.stat.MarketingPopupConfig;
import com.ralvevex.app13351.util.IntentUtilsKt;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = ShareDialogHelper.class.getSimpleName();
    /**
     * Text handed to the share intent on the positive choice; set once in the constructor.
     */
    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor, String shareUrl) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.SHARE_DIALOG_MESSAGE,
                R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);

        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsSharedTrue();
        IntentUtilsKt.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Runs for both the negative button and a cancel, so every dismissal other than accepting
        // doubles the threshold again.
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
