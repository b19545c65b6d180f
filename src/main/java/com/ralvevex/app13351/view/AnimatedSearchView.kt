package com.ralvevex.app13351.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app13351.R

/**
 * A search field with a close button. It starts closed (gone); open fades it in and focuses the
 * field, close clears the query and fades it out. Every change of the query text is reported, and
 * getText returns the current query.
 */
class AnimatedSearchView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val queryEdit = EditText(context)
    private var onTextChange: (String) -> Unit = {}
    private var onOpenStateChanged: (Boolean) -> Unit = {}

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        queryEdit.setHint(R.string.SEARCH)
        queryEdit.setSingleLine()
        queryEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        queryEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) = onTextChange(s.toString())
        })
        addView(queryEdit, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val closeButton = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setOnClickListener { close() }
        }
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
    }

    fun setOnTextChange(onTextChange: (String) -> Unit) {
        this.onTextChange = onTextChange
    }

    fun setOnOpenStateChanged(onOpenStateChanged: (Boolean) -> Unit) {
        this.onOpenStateChanged = onOpenStateChanged
    }

    fun getText(): String = queryEdit.text.toString()

    fun open() {
        alpha = 0f
        visibility = VISIBLE
        animate().alpha(1f).setDuration(ANIMATION_DURATION_MS).start()
        queryEdit.requestFocus()
        inputMethodManager().showSoftInput(queryEdit, InputMethodManager.SHOW_IMPLICIT)
        onOpenStateChanged(true)
    }

    private fun close() {
        queryEdit.text.clear()
        inputMethodManager().hideSoftInputFromWindow(queryEdit.windowToken, 0)
        animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).withEndAction { visibility = GONE }.start()
        onOpenStateChanged(false)
    }

    private fun inputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    companion object {
        private const val ANIMATION_DURATION_MS = 200L
    }
}
