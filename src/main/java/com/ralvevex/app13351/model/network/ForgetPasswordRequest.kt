/*
 * An email address together with the app id.
 */
package com.ralvevex.app13351.model.network

data class ForgetPasswordRequest(val email: String, val appId: Int)
