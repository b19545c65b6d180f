/*
 * Names the conversation in which someone is typing; the id may be null.
 */
package com.ralvevex.app13351.model.chat

data class ChatIsTypingModel(val conversationId: String?)
