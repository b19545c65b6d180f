/*
 * Ties a presenter's lifetime to the activity: onDestroy calls the subclass's presenter after the
 * base teardown.
 */
package com.ralvevex.app13351.activity.base

import com.ralvevex.app13351.base.fragment.BasePresenter

abstract class BasePresenterActivity : BaseActivity() {

    protected abstract fun getPresenter(): BasePresenter

    override fun onDestroy() {
        super.onDestroy()
        getPresenter().onDestroy()
    }
}
