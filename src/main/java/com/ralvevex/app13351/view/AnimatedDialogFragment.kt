package com.ralvevex.app13351.view

import com.ralvevex.app13351.R
import com.ralvevex.app13351.base.dialogfragment.BaseDialogFragment

/**
 * A dialog fragment whose window enters and leaves with the app's dialog animation.
 */
abstract class AnimatedDialogFragment : BaseDialogFragment() {

    override fun onStart() {
        // Set before super.onStart shows the dialog, so the enter animation applies too.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        super.onStart()
    }
}
