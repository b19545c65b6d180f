/*
 * Login activity whose behaviour all comes from BasePrivateLoginActivity; show() starts it from
 * any context.
 */
package com.ralvevex.app13351.activity.privateapp

import android.content.Context
import android.content.Intent

class LoginOneActivity : BasePrivateLoginActivity() {

    companion object {

        fun show(context: Context) {
            context.startActivity(Intent(context, LoginOneActivity::class.java))
        }
    }
}
