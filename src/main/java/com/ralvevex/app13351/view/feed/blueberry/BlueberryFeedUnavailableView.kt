/*
 * Blueberry variant of BaseFeedUnavailableView: it names its own layout and styles the login
 * button from the menu controller's brand color, using the same two style helpers as the product
 * view's buy button.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13351.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app13351.view.feed.BaseFeedUnavailableView

class BlueberryFeedUnavailableView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    override fun initLoginButton(loginButton: TextView) {
        // A single brand color value drives both the bordered background and the text color, so
        // the two stay in step.
        val brandColor = menuController.brandColor
        loginButton.background = blueberryBorderedButtonBg(loginButton.resources, brandColor)
        loginButton.setTextColor(borderedButtonTextColor(brandColor))
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_unavailable_blueberry_layout
    }

}
