/*
 * Invoked by UserDataPopupHelper to send the feed message.
 */
package com.ralvevex.app13351.fragment.account.usernamephonesetter

interface MakeRequestCallback {
	fun makeRequest(feedMessage: String)
}
