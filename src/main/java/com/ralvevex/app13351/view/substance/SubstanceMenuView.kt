/*
 * Lays out an icon and a label side by side, both created in code, and offers only resource-id
 * setters for them. Nothing appears until setText and setIcon are called, and each can be called
 * again to swap its part.
 */
package com.ralvevex.app13351.view.substance

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.ralvevex.app13351.util.dp2px

/**
 * A substance menu entry: an icon followed by its label.
 */
class SubstanceMenuView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)
    private val textView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(iconView)
        // The label is sized to its content, with an 8 dp start margin. Because the margin follows
        // layout direction, the gap stays between icon and text in right-to-left locales too.
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = dp2px(resources, 8f)
        })
    }

    fun setText(@StringRes textId: Int) {
        textView.setText(textId)
    }

    fun setIcon(@DrawableRes iconId: Int) {
        iconView.setImageResource(iconId)
    }
}
