/*
 * Shows a plain list dialog of the strings and passes the tapped string to listener. A null
 * adapter item is passed as an empty string.
 */
package com.ralvevex.app13351.util

import android.content.Context
import android.content.DialogInterface
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog

fun showAlertDialog(context: Context, stringList : List<String>, listener : (String) -> Unit) {
    val adapterItems = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, stringList)
    AlertDialog.Builder(context).setAdapter(adapterItems,
        DialogInterface.OnClickListener { dialog, item -> listener(adapterItems.getItem(item) ?: "") }).show()
}
