/*
 * Tells a plain message apart from one that shares a location.
 */
package com.ralvevex.app13351.model.chat

enum class MessageType {
    SIMPLE, LOCATION
}
