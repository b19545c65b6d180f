/*
 * Wraps one ChatSeenModel, so events compare equal when their models do.
 */
package com.ralvevex.app13351.model.eventbus.chat

import com.ralvevex.app13351.model.chat.ChatSeenModel

data class ChatMessageSeenEvent(val seenModel: ChatSeenModel)
