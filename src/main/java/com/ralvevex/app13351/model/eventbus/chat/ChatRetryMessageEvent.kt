/*
 * Plain class exposing its constructor argument as read-only retryMessage, with identity equality.
 */
package com.ralvevex.app13351.model.eventbus.chat

import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage

class ChatRetryMessageEvent(messageToRetry: ChatMessage) {
    val retryMessage: ChatMessage = messageToRetry
}
