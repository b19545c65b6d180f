/*
 * Wraps a nullable conversation id as a single-field model.
 */
package com.ralvevex.app13351.model.chat

data class ConversationId(val conversationId: String?)
