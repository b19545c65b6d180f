/*
 * Builds and shows a confirmation dialog from an inflated layout whose title, description and two
 * buttons are made visible only by their setters. The constructor inflates the layout and styles
 * both buttons through the menu controller's main template. Chained setters then fill in text and
 * click callbacks, and show() creates the dialog. Callbacks receive the dialog only when a button
 * is clicked, so nothing reaches them before show().
 */
package com.ralvevex.app13351.util.builder

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.util.extension.android.visible

import timber.log.Timber

class ConfirmationDialogBuilder constructor(private val context: Context, private val menuController: MenuController) {

    private val builder = AlertDialog.Builder(context)

    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    private lateinit var confirmButton: Button
    private lateinit var declineButton: Button

    /**
     * Assigned only in show(). Click listeners read it at click time, so each callback gets the
     * dialog created by the latest show() call.
     */
    private lateinit var dialog: Dialog

    init {
        initView()
    }

    private fun initView() {
        val layout = View.inflate(context, R.layout.dialog_confirmation, null)

        titleView = layout.findViewById(R.id.title)
        descriptionView = layout.findViewById(R.id.description)

        confirmButton = layout.findViewById(R.id.confirm_button)
        declineButton = layout.findViewById(R.id.decline_button)

        val mainTemplate = menuController.mainTemplate

        mainTemplate.initButton(confirmButton, menuController)
        mainTemplate.initStrokeButton(declineButton, menuController)

        builder.setView(layout)
    }

    fun setTitle(titleId: Int): ConfirmationDialogBuilder {
        titleView.visible()
        titleView.setText(titleId)
        return this
    }

    fun setDescription(descriptionId: Int): ConfirmationDialogBuilder {
        descriptionView.visible()
        descriptionView.setText(descriptionId)
        return this
    }

    fun setNegativeButton(textId: Int, onClickListener: ((Dialog) -> Unit)?): ConfirmationDialogBuilder {
        declineButton.visible()
        declineButton.setText(textId)
        declineButton.setOnClickListener {
            Timber.d("onDeclineButtonClick")
            // A null listener only logs. The dialog is not dismissed automatically, so callers
            // must dismiss it themselves.
            onClickListener?.invoke(dialog)
        }
        return this
    }

    fun setPositiveButton(textId: Int, onClickListener: ((Dialog) -> Unit)?): ConfirmationDialogBuilder {
        confirmButton.visible()
        confirmButton.setText(textId)
        confirmButton.setOnClickListener {
            Timber.d("onConfirmButtonClick")
            onClickListener?.invoke(dialog)
        }
        return this
    }

    fun show() {
        dialog = builder.create()
        // Requested before show(), since window features must be set before the content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }
}
