/*
 * Holds a nullable conversation id string, so null is an allowed payload.
 */
package com.ralvevex.app13351.model.eventbus.chat

data class ChatOpenedEvent(val conversationId: String?)
