/*
 * Declares one hook that starts a private-login activity from a Context.
 */
package com.ralvevex.app13351.model.template.abstracttemplate

import android.content.Context

abstract class AbstractPrivateLoginTemplate {
    abstract fun startPrivateLoginActivity(context: Context)
}
