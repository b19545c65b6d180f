/*
 * The two layouts a private login screen may use.
 */
package com.ralvevex.app13351.model.settings.appstyle

enum class PrivateLoginTemplateType {
    LOGIN_ONE, LOGIN_TWO
}
