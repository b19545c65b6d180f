/*
 * Wraps a single ChatIsTypingModel; equality defers to that model's own equals.
 */
package com.ralvevex.app13351.model.eventbus.chat

import com.ralvevex.app13351.model.chat.ChatIsTypingModel

data class ChatIsTypingEvent(val isTypingModel: ChatIsTypingModel)
