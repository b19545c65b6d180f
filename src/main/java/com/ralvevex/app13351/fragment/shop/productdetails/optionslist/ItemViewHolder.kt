/*
 * Holds one option button in the options list. At construction it recolours the button's
 * background drawables with the given colour list. On each bind it sets the button's checked and
 * enabled state from the option's state and sends clicks to onClick with that option.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.OptionsTable
import com.ralvevex.app13351.model.shop.productdetails.option.Option

open class ItemViewHolder(root: View, backgroundColorStateList: ColorStateList, private val onClick: (option: Option) -> Unit) :
    RecyclerView.ViewHolder(root) {

    private val button: View = root.findViewById(R.id.button)
    /**
     * The button view must implement Checkable, or construction fails here.
     */
    private val checkable = button as Checkable

    init {
        applyBackgroundColorToButton(backgroundColorStateList)
    }

    private fun applyBackgroundColorToButton(backgroundColorStateList: ColorStateList) {
        // The background must be a StateListDrawable with at least three GradientDrawable children
        // at indexes 0, 1 and 2, or the casts below fail.
        val background = button.background as StateListDrawable
        val drawableContainerState = background.constantState as DrawableContainer.DrawableContainerState
        val children = drawableContainerState.children
        val selectedGradientDrawable = children[0] as GradientDrawable
        val defaultGradientDrawable = children[2] as GradientDrawable
        val focusedGradientDrawable = children[1] as GradientDrawable

        // Only the selected drawable is filled with the colour; the focused and default ones get
        // just a 2-pixel stroke of it.
        selectedGradientDrawable.setColor(backgroundColorStateList)
        defaultGradientDrawable.setStroke(2, backgroundColorStateList)
        focusedGradientDrawable.setStroke(2, backgroundColorStateList)
    }

    open fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        // SELECTED checks the button and DISABLED disables it; any other state leaves it enabled
        // and unchecked.
        checkable.isChecked = optionState == OptionsTable.OptionState.SELECTED
        button.isEnabled = optionState != OptionsTable.OptionState.DISABLED
        // The listener is set again on every bind so that a recycled holder reports the option it
        // now shows.
        button.setOnClickListener { onClick(optionModel) }
    }
}
