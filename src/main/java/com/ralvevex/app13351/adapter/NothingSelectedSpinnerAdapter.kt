/*
 * Puts a hint row ahead of the wrapped adapter's rows. Every index-based call maps position p to p
 * - EXTRA in the wrapped adapter, so the spinner's position 3 reads the wrapped item at index 2.
 * Both getView and getDropDownView restyle the android.R.id.text1 TextView with the shared font,
 * colour and size, so every layout used must contain that id. Observer, emptiness and stable-id
 * calls go straight to the wrapped adapter, so its data changes reach the spinner directly.
 */
package com.ralvevex.app13351.adapter

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.dp2px

/**
 * Wraps a [SpinnerAdapter] and puts a "nothing selected" row at position 0,
 * shifting the wrapped adapter's items by [EXTRA].
 */
class NothingSelectedSpinnerAdapter(
    private val adapter: SpinnerAdapter,
    private val nothingSelectedLayout: Int,
    private val nothingSelectedDropdownLayout: Int,
    private val context: Context,
    private val nothingText: String
) : SpinnerAdapter, ListAdapter {

    companion object {
        private const val EXTRA = 1
        private const val FONT_SIZE = 14
        private const val HORIZONTAL_PADDING = 10
    }

    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val font = ResourcesCompat.getFont(context, R.font.montserrat_regular)

    /**
     * Passes -1 as the dropdown layout, which getDropDownView reads as "no layout" and answers
     * with an empty View for row 0.
     */
    constructor(spinnerAdapter: SpinnerAdapter, nothingSelectedLayout: Int, context: Context, nothingText: String)
            : this(spinnerAdapter, nothingSelectedLayout, -1, context, nothingText)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val text1: TextView
        // convertView is never reused. Row 0 inflates a new hint view, and the wrapped adapter
        // also gets null, so it builds a fresh view on every call.
        if (position == 0) {
            view = getNothingSelectedView(parent)
            text1 = view.findViewById(android.R.id.text1)
            text1.text = nothingText
        } else {
            view = adapter.getView(position - EXTRA, null, parent)
            text1 = view.findViewById(android.R.id.text1)
        }
        // Only the left padding is zeroed; the view keeps its own top, right and bottom padding.
        view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)
        text1.typeface = font
        text1.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        text1.textSize = FONT_SIZE.toFloat()
        return view
    }

    private fun getNothingSelectedView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            // The inner return leaves the method directly with a blank View, so row 0 shows
            // nothing in the open list.
            return if (nothingSelectedDropdownLayout == -1) {
                return View(context)
            } else {
                getNothingSelectedDropdownView(parent)
            }
        } else {
            val dropdownView = adapter.getDropDownView(position - EXTRA, null, parent)
            val dropdownTextView = dropdownView.findViewById<TextView>(android.R.id.text1)
            dropdownTextView.typeface = font
            dropdownTextView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
            // Sets 10 dp of horizontal padding on the text, converted to pixels by dp2px. The
            // vertical padding is copied from the dropdown row view, not from the text view.
            dropdownTextView.setPadding(
                dp2px(context.resources, HORIZONTAL_PADDING.toFloat()),
                dropdownView.paddingTop,
                dp2px(context.resources, HORIZONTAL_PADDING.toFloat()),
                dropdownView.paddingBottom
            )
            dropdownTextView.textSize = FONT_SIZE.toFloat()
            return dropdownView
        }
    }

    private fun getNothingSelectedDropdownView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false)
    }

    override fun getCount(): Int {
        val count = adapter.count
        // An empty wrapped adapter gives 0, not 1, so the hint never shows on its own. For
        // example, 3 wrapped items give 4 rows and 0 items give 0 rows.
        return if (count == 0) count else count + EXTRA
    }

    override fun getItem(position: Int): Any? {
        // The hint row has no item, so a selected item of null means nothing has been chosen.
        return if (position == 0) null else adapter.getItem(position - EXTRA)
    }

    override fun getItemId(position: Int): Long {
        // Row 0 gets id -1 (0 - EXTRA). Any later row uses the wrapped adapter's id at the shifted
        // index.
        return if (position >= EXTRA) adapter.getItemId(position - EXTRA) else (position - EXTRA).toLong()
    }

    override fun hasStableIds(): Boolean {
        return adapter.hasStableIds()
    }

    override fun isEmpty(): Boolean {
        return adapter.isEmpty
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        adapter.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        adapter.unregisterDataSetObserver(observer)
    }

    /**
     * False because row 0 is disabled, as isEnabled reports.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    /**
     * Every row shares view type 0, which fits because convertView is never recycled here.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }
}
