/*
 * Scroll container combining a circular progress indicator with a block of brand content:
 * placeholder image, text and logo. Each constructor runs init, which inflates one layout into
 * this view and caches its child views. Because of that, every setter can be used right after
 * construction. Callers tint the indicator, set the logo and text, and then call showBrand, which
 * hides the indicator and makes the brand block visible.
 */
package com.ralvevex.app13351.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {
    
    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;
    
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;
    
    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }
    
    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        Timber.d("init");
        // Fill-viewport mode stretches the inflated content to at least the scroll view's height
        // when that content is shorter.
        setFillViewport(true);
        // Inflating with this as root attaches the layout as the scroll view's child. A ScrollView
        // accepts only one direct child, so init must run once per instance.
        View view = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mProgressBar = view.findViewById(R.id.progress_view);
        mBrandInfo = view.findViewById(R.id.brand_info);
        mBrandPlaceholder = view.findViewById(R.id.brand_placeholder);
        mBrandHolderText = view.findViewById(R.id.brand_holder_text);
        mBrandLogo = view.findViewById(R.id.drawer_brand_logo);
    }
    
    public void setColor(int color) {
        mProgressBar.setColor(color);
    }
    
    public void setLogoFile(File logoFile, ImageDownloader imageDownloader) {
        // Loading is handed to the given downloader, along with a white placeholder drawable
        // resource and the logo view as the target.
        imageDownloader.downloadArtyGeekImage(logoFile, R.drawable.image_placeholder_white, mBrandLogo);
    }
    
    public void setLogoDrawable(@DrawableRes int logoDrawableRes) {
        mBrandLogo.setImageResource(logoDrawableRes);
    }
    
    public void setText(@StringRes int stringResId) {
        mBrandHolderText.setText(stringResId);
    }
    
    /**
     * Logo and text are not touched here, so they can be set before or after this call.
     */
    public void showBrand() {
        mProgressBar.setVisibility(GONE);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }
}
