/*
 * Static helpers: a deprecated null-or-empty string check, a lookup that turns a content URI into
 * the file path held in the media store's data column, and a reflection-based override that paints
 * the hint colours of TextInputLayouts grey.
 */
package com.ralvevex.app13351.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore

import com.google.android.material.textfield.TextInputLayout

@Suppress("DEPRECATION")
object Utils {

    @Deprecated("Use standard function str.isNullOrEmpty()", ReplaceWith("str.isNullOrEmpty()"))
    @JvmStatic
    fun isEmptyOrNullString(str: String?): Boolean {
        return str == null || str.isEmpty()
    }

    /**
     * Queries the URI with no projection. If the resolver returns no cursor, it falls back to the
     * URI's own path and throws if that path is null.
     */
    fun getRealImagePathFromURI(context: Context, contentURI: Uri): String {
        val cursor = context.contentResolver.query(contentURI, null, null, null, null)
        return if (cursor == null) {
            contentURI.path!!
        } else {
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            // The cursor is closed only on this path, after the value is read. A null column value
            // still throws at the !! after closing.
            cursor.getString(idx).also {
                cursor.close()
            }!!
        }
    }

    fun setInputTextLayoutGrey(vararg layouts: TextInputLayout) {
        val defaultColor = Color.parseColor("#7f7f7f")
        // Overrides the layout's private hint colour fields via reflection
        layouts.forEach {
            val defaultTextColorField = TextInputLayout::class.java.getDeclaredField("defaultHintTextColor")
            defaultTextColorField.isAccessible = true
            defaultTextColorField.set(it, ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(defaultColor)))

            val focusedTextColorField = TextInputLayout::class.java.getDeclaredField("focusedTextColor")
            focusedTextColorField.isAccessible = true
            focusedTextColorField.set(it, ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(defaultColor)))
        }
    }
}
