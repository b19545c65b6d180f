/*
 * Template for two-button promotional dialogs: subclasses pass a log tag and string resource ids,
 * and define what the positive and negative choices do. show builds an AlertDialog around a
 * MarketingDialogView tinted with the brand color and routes each button, and a cancel, to the
 * matching hook with the shared context and popup config.
 */
package com.ralvevex.app13351.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.component.stat.MarketingPopupConfig;

import timber.log.Timber;

public abstract class BaseMarketingDialog {

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final int mBrandColor;

    private final String mLogTag;
    private final int mDialogMessageId;
    private final int mPositiveButtonTextId;
    private final int mNegativeButtonTextId;

    public BaseMarketingDialog(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor,
                               String logTag, int dialogMessageId, int positiveButtonTextId, int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColor = brandColor;

        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    public void show() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        final MarketingDialogView dialogView = new MarketingDialogView(mContext, mBrandColor);
        dialogView.setMessage(mDialogMessageId);
        alertDialogBuilder.setView(dialogView);
        // Cancelling, for example with back or an outside tap, counts as a negative answer, so the
        // negative hook runs for it too.
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Timber.d(mLogTag, "onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });
        final AlertDialog dialog = alertDialogBuilder.create();
        // The window animation style is set before show so the dialog uses it when it appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        // Button listeners are attached after create and show; they capture the created dialog so
        // each click runs its hook first and then dismisses it.
        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d(mLogTag, "onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d(mLogTag, "onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    /**
     * Both hooks get the constructor's context and config; the positive hook runs before the
     * dialog is dismissed.
     */
    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
}
