/*
 * Placeholder variant with its own layout that styles from a brand gradient, building the button
 * background from the gradient. The solid-color overload changes nothing, so with a plain color
 * only the progress bar is tinted.
 */
package com.ralvevex.app13351.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg

class SubstanceChatPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override fun getLayoutRes(): Int {
        return R.layout.layout_substance_chat_placeholder
    }

    override fun setButtonColor(gradient: BrandGradient) {
        button.background = substanceButtonBg(resources, gradient)
    }

    override fun setButtonColor(@ColorInt color: Int) {
    }
}
