/*
 * Dialog base class that ends a subclass's presenter each time its view is destroyed, after the
 * framework's own view teardown.
 */
package com.ralvevex.app13351.base.dialogfragment

import androidx.fragment.app.DialogFragment

import com.ralvevex.app13351.base.fragment.BasePresenter

abstract class BaseDialogFragment : DialogFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter()?.onDestroy()
    }

    protected abstract fun getPresenter(): BasePresenter?
}
