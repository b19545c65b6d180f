/*
 * Shows a dialog with either the privacy policy or the terms and conditions text, plus a Cancel
 * button. newInstance stores the choice in the arguments. onCreateDialog builds an untitled
 * AlertDialog around an inflated layout and picks the text. onStart recolours the Cancel button
 * once the dialog exists.
 */
package com.ralvevex.app13351.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralvevex.app13351.R
import timber.log.Timber

class TermsAndConditionsFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("onCreateDialog")
        // activity!! throws if the fragment is not attached, and the builder needs the activity as
        // its context.
        val builder = AlertDialog.Builder(activity!!)
        builder.setNegativeButton(R.string.CANCEL) { dialog, id -> dialog.dismiss() }
        val inflater = activity?.getLayoutInflater()
        val view = inflater?.inflate(R.layout.fragment_terms_and_conditions, null)
        val termsView = view?.findViewById<TextView>(R.id.terms_text)
        // With no arguments, as when the fragment is built without newInstance, the terms text is
        // shown. A missing flag reads as false, which also picks the terms.
        arguments?.let {
            val isPrivacyPolicy = it.getBoolean(IS_POLICY_EXTRA)
            termsView?.setText(if (isPrivacyPolicy) R.string.PRIVACY_POLICY_TEXT else R.string.TERMS_AND_CONDITIONS_TEXT)
        } ?: termsView?.setText(R.string.TERMS_AND_CONDITIONS_TEXT)
        builder.setView(view)

        val dialog = builder.create()
        // Removes the window's title bar before the dialog is shown.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Dialog buttons exist only after the dialog is shown, so the colour is set here rather
        // than in onCreateDialog. The cast holds because onCreateDialog always returns an
        // AlertDialog.
        val alertDialog = getDialog() as AlertDialog
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"))
    }

    companion object {

        val TAG = TermsAndConditionsFragment::class.java.getSimpleName()
        private const val IS_POLICY_EXTRA = "IS_POLICY_EXTRA"

        fun newInstance(isPrivacyPolicy: Boolean): TermsAndConditionsFragment {
            val termsAndConditions = TermsAndConditionsFragment()
            val args = Bundle()
            args.putBoolean(IS_POLICY_EXTRA, isPrivacyPolicy)
            termsAndConditions.setArguments(args)
            return termsAndConditions
        }
    }
}
