/*
 * A LinearLayout that can be built from XML or code through the JvmOverloads constructors, with a
 * pixel-unit text size setter for its name label that does nothing while tvName is null.
 */
package com.ralvevex.app13351.fragment.profile.myprofile.blueberry

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

class HeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var tvName: TextView? = null

    fun setTextSize(size: Float) {
        tvName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
