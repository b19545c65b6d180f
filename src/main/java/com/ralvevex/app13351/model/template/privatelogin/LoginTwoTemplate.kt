/*
 * Opens the second private-login screen by handing the caller's Context to LoginTwoActivity.show;
 * the template itself holds no state.
 */
package com.ralvevex.app13351.model.template.privatelogin

import android.content.Context

import com.ralvevex.app13351.activity.privateapp.LoginTwoActivity
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginTwoTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginTwoActivity.show(context)
    }
}
