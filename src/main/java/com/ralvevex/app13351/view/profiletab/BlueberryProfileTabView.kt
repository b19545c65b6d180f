/*
 * Blueberry-styled profile tab whose selected and default states recolor the card, icon, divider
 * and both texts through one helper. When selected it uses the brand color, or a blueberry blue if
 * none is set, with white content. The default state is a white card with grey and dark blue-grey
 * content. Gradient backgrounds are ignored.
 */
package com.ralvevex.app13351.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.setBackgroundColorRes
import com.ralvevex.app13351.util.extension.android.setTextColorRes

class BlueberryProfileTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0

) : BaseProfileTabView(context, attrs, defStyle) {

    private lateinit var iconView: ImageView
    private lateinit var dividerView: View

    /**
     * This runs after the base init block, so the layout inflated there already holds these views.
     */
    init {
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)
    }

    override fun getLayoutId(): Int {
        return R.layout.profile_tab_blueberry
    }

    override fun setSelected() {
        // takeIf returns null for 0, so a brandColor of 0 falls back to the blueberry blue
        // resource. Any non-zero value is used as is.
        initViews(brandColor.takeIf { it != 0 } ?: ContextCompat.getColor(context, R.color.blueberry_blue_color), android.R.color.white, android.R.color.white, android.R.color.white)
    }

    override fun setDefault() {
        initViews(ContextCompat.getColor(context, android.R.color.white), R.color.text_blue_grey_2, R.color.background_light_gray, R.color.text_dark_blue_grey)
    }

    /**
     * The card color arrives as a resolved color int, while the other three are resource ids
     * resolved here. That is why setDefault resolves white before calling this.
     */
    private fun initViews(@ColorInt cardBackground: Int, @ColorRes iconColor: Int, @ColorRes dividerColor: Int, @ColorRes textColor: Int) {
        root.setCardBackgroundColor(cardBackground)
        iconView.drawable.colorizeDrawable(ContextCompat.getColor(context, iconColor))
        dividerView.setBackgroundColorRes(dividerColor)
        titleView.setTextColorRes(textColor)
        counterView.setTextColorRes(textColor)
    }

    override fun setIcon(@DrawableRes iconId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, iconId))
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {}
}
