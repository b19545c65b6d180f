/*
 * Fragment base that calls onDestroy on the subclass's presenter, if any, every time its view is
 * destroyed.
 */
package com.ralvevex.app13351.base.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter()?.onDestroy()
    }

    protected abstract fun getPresenter(): BasePresenter?
}
