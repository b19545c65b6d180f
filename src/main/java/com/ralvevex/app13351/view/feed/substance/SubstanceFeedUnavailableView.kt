package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.feed.BaseFeedUnavailableView

/**
 * Post shown to guests as unavailable, with a brand-gradient login button, on the blueberry layout
 * (substance has none of its own).
 */
class SubstanceFeedUnavailableView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    override fun initLoginButton(loginButton: TextView) {
        loginButton.background = substanceButtonBg(loginButton.resources, menuController.brandGradient)
        loginButton.setTextColor(Color.WHITE)
    }

    override fun getLayoutId(): Int = R.layout.feed_unavailable_blueberry_layout
}
