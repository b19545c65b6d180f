/*
 * Shows a delete-feed confirmation: Cancel only dismisses the dialog, while Delete dismisses it
 * first and then calls onDeleteClicked.
 */
package com.ralvevex.app13351.util.builder

import android.app.Dialog
import android.content.Context

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController

fun showDeleteFeedConfirmationDialog(context: Context, menuController: MenuController, onDeleteClicked: () -> Unit) {
    ConfirmationDialogBuilder(context, menuController)
        .setTitle(R.string.CONFIRMATION)
        .setDescription(R.string.WOULD_LIKE_TO_DELETE_FEED)
        .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
        .setPositiveButton(R.string.DELETE) { dialog ->
            dialog.dismiss()
            // Runs after dismiss(), so the callback never sees the dialog still open.
            onDeleteClicked()
        }
        .show()
}
