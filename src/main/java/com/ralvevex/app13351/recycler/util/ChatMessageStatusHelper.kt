/*
 * Sets a chat message row's time label and retry button from the message status. For a NOT_SENT
 * message, the retry button shows and the time is hidden. For any other status, including null,
 * the time is shown, formatted from createdOn, and setStatusIcon puts a status icon to its left.
 */
package com.ralvevex.app13351.recycler.util

import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.chat.MessageStatus
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.getDefaultTime

object ChatMessageStatusHelper {

    fun initStatus(model: ChatMessage, messageDate: TextView, retryButton: ImageView, brandColor: Int) {
        with(model) {
            // A null status falls into else and is handled as a sent-style row without an icon.
            when (status) {
                MessageStatus.NOT_SENT -> {
                    retryButton.visible()
                    messageDate.gone()
                }
                else -> {
                    retryButton.gone()
                    messageDate.visible()
                    messageDate.text = getDefaultTime(createdOn)
                    setStatusIcon(status, messageDate, brandColor)
                }
            }
        }
    }

    /**
     * The SEEN icon is tinted with the brand colour, and the SENT icon is used as is. Any other
     * status clears the drawable, so an icon left from a recycled row does not stay.
     */
    private fun setStatusIcon(status: MessageStatus?, messageDate: TextView, brandColor: Int) {
        when (status) {
            MessageStatus.SENT -> messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0)
            MessageStatus.SEEN -> {
                val icon = messageDate.resources.getDrawable(R.drawable.ic_message_seen)
                icon.colorizeDrawable(brandColor)
                messageDate.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
            else -> messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
