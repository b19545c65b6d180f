/*
 * Receives a failed profile load as an optional string resource id or message.
 */
package com.ralvevex.app13351.fragment.profile

interface BaseProfileView {
    fun onProfileRequestError(errorId: Int?, errorMsg: String?)
}
