/*
 * Substance-styled profile tab that shows selection by toggling the card root's selected flag and
 * setting the text color. The card background is built separately from the brand gradient, and
 * setIcon does nothing.
 */
package com.ralvevex.app13351.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.util.extension.android.setTextColorRes
import com.ralvevex.app13351.util.stylefactory.substanceTabViewBg

class SubstanceProfileTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0

) : BaseProfileTabView(context, attrs, defStyle) {

    override fun getLayoutId(): Int {
        return R.layout.profile_tab_substance
    }

    override fun setSelected() {
        initViews(true, R.color.substance_profile_black_text)
    }

    override fun setDefault() {
        initViews(false, android.R.color.white)
    }

    private fun initViews(isSelected: Boolean, @ColorRes textColor: Int) {
        // The selected flag goes on the card root, not on this view, so only the root's state
        // changes.
        root.isSelected = isSelected
        titleView.setTextColorRes(textColor)
        counterView.setTextColorRes(textColor)
    }

    override fun setIcon(iconId: Int) {}

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // Replaces whatever background the layout gave the card with one built from the brand
        // gradient, running top-left to bottom-right.
        root.background = substanceTabViewBg(resources, brandGradient, GradientDrawable.Orientation.TL_BR)
    }
}
