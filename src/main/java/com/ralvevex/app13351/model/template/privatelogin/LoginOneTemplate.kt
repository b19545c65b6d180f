/*
 * Opens the first private-login screen by handing the caller's Context to LoginOneActivity.show;
 * the template itself holds no state.
 */
package com.ralvevex.app13351.model.template.privatelogin

import android.content.Context

import com.ralvevex.app13351.activity.privateapp.LoginOneActivity
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginOneTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginOneActivity.show(context)
    }
}
