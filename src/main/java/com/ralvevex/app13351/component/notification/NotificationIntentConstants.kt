/*
 * The action and extra key that NotificationHandler puts on the intent that opens when a chat
 * notification is tapped.
 */
package com.ralvevex.app13351.component.notification

object NotificationIntentConstants {
    const val ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED"
    const val ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED"

    const val CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA"
}
