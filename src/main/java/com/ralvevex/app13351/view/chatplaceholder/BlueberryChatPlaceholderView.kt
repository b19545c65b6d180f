/*
 * Placeholder variant with its own layout that styles from a solid color. The button gets a filled
 * rounded background and the icon drawable is tinted in the same color, so both match the progress
 * bar tinted by the base setColor.
 */
package com.ralvevex.app13351.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.stylefactory.filledRoundedButtonBg

class BlueberryChatPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override fun getLayoutRes(): Int {
        return R.layout.layout_blueberry_chat_placeholder
    }

    override fun setButtonColor(@ColorInt color: Int) {
        button.background = filledRoundedButtonBg(resources, color)
        icon.drawable.colorizeDrawable(color)
    }

    override fun setButtonColor(gradient: BrandGradient) {
    }
}
