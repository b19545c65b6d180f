/*
 * Draws one step of a step indicator: an icon circle, a number, a ViewFlipper indicator and a row
 * of three dots used as a divider. The brand color passed to the constructor tints two circular
 * drawables once, during init. setStepSelected then gives the icon the selected drawable and the
 * dots the normal one. It also flips the indicator to its next child and plays the step animation.
 */
package com.ralvevex.app13351.view.questions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.util.extension.android.DrawableKt;

public class StepView extends LinearLayout {

    private ImageView mStepIv;
    private LinearLayout mStepDivider;
    private TextView mStepNumberTv;
    private ViewFlipper mStepIndicatorViewFlipper;
    private View dots1;
    private View dots2;
    private View dots3;
    private Drawable mBackgroundNormal;
    private Drawable mBackgroundSelected;

    /**
     * This is the only constructor, so the view is built in code; layout XML inflation needs a
     * constructor that takes an AttributeSet.
     */
    public StepView(Context context, int brandColor) {
        super(context);
        init(brandColor);
    }

    private void init(int brandColor) {
        setOrientation(HORIZONTAL);
        View parent = inflate(getContext(), R.layout.content_step, this);
        mStepIv = parent.findViewById(R.id.step_iv);
        mStepDivider = parent.findViewById(R.id.dots_container);
        mStepIndicatorViewFlipper = parent.findViewById(R.id.step_indicator_view_flipper);
        mStepNumberTv = parent.findViewById(R.id.step_number_tv);
        dots1 = parent.findViewById(R.id.dot_1);
        dots2 = parent.findViewById(R.id.dot_2);
        dots3 = parent.findViewById(R.id.dot_3);
        setBrandColor(brandColor);
    }

    private void setBrandColor(int brandColor) {
        // The drawables must be loaded before the next lines tint them.
        initDrawables();
        ((GradientDrawable) ((LayerDrawable) mBackgroundSelected).findDrawableByLayerId(R.id.selected_background)).setColor(brandColor);
        DrawableKt.colorizeDrawable(mBackgroundNormal, brandColor);
    }

    private void initDrawables() {
        mBackgroundSelected = ContextCompat.getDrawable(getContext(), R.drawable.background_circular_selected);
        mBackgroundNormal = ContextCompat.getDrawable(getContext(), R.drawable.background_circular_normal);
    }

    public void setDividerVisibility(boolean visible) {
        mStepDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStepNumber(int number) {
        mStepNumberTv.setText(String.valueOf(number));
    }

    public void setStepSelected() {
        changeDotsBackground();
        // showNext advances by one child, so calling this method again moves the indicator on
        // again, wrapping around after the last child.
        mStepIndicatorViewFlipper.showNext();
        mStepIv.setBackground(mBackgroundSelected);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.step_animation);
        mStepIv.startAnimation(animation);
    }

    private void changeDotsBackground() {
        // All three dots share the single tinted mBackgroundNormal instance.
        dots1.setBackground(mBackgroundNormal);
        dots2.setBackground(mBackgroundNormal);
        dots3.setBackground(mBackgroundNormal);
    }
}
