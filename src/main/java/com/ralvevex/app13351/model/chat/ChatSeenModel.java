package com.ralvevex.app13351.model.chat;

/**
 * Marks a conversation read up to messageId. Java, so Kotlin callers may use the getters.
 */
public class ChatSeenModel {
    private final String conversationId;
    private final int messageId;

    public ChatSeenModel(String conversationId, int messageId) {
        this.conversationId = conversationId;
        this.messageId = messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getMessageId() {
        return messageId;
    }
}
