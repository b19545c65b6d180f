/*
 * A message's delivery state; a local copy built for retry starts as NOT_SENT.
 */
package com.ralvevex.app13351.model.chat

enum class MessageStatus {
    SENT, SEEN, NOT_SENT
}
