/*
 * Data class wrapping one ChatMessage; unlike the other events shown, it implements Event.
 */
package com.ralvevex.app13351.model.eventbus.chat

import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.eventbus.Event

data class ChatMessageReceivedEvent(val chatMessage: ChatMessage) : Event
