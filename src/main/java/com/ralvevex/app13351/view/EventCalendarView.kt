package com.ralvevex.app13351.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

import com.prolificinteractive.materialcalendarview.MaterialCalendarView

/**
 * The events month calendar. Adds a typeface setting for the month title, which
 * MaterialCalendarView keeps in a private field.
 */
class EventCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialCalendarView(context, attrs) {

    /**
     * fontPath is a font file in the app's assets, e.g. "fonts/avenir_black.ttf".
     */
    fun setHeaderTextTypeFace(fontPath: String) {
        val title = MaterialCalendarView::class.java.getDeclaredField("title").apply { isAccessible = true }.get(this) as TextView
        title.typeface = Typeface.createFromAsset(context.assets, fontPath)
    }
}
