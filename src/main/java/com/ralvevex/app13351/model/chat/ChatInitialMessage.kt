package com.ralvevex.app13351.model.chat

import com.ralvevex.app13351.model.serverattachment.ServerAttachment

/**
 * A message prepared before its chat room opens, sent as soon as the room is ready.
 */
data class ChatInitialMessage(val body: String, var attachment: ServerAttachment? = null)
