/*
 * Each conversation's count is stored under its own key, the prefix followed by the conversation
 * id. The total is the sum over all keys with that prefix, and clearing removes each of them in
 * one edit.
 */
package com.ralvevex.app13351.component.stat;

import android.content.SharedPreferences;

/**
 * Counts the chat messages not read yet, per conversation. Java, so that Kotlin callers may read
 * the total both as getUnreadCounter() and as unreadCounter.
 */
public class UnreadMessagesConfig {
    private static final String UNREAD_CHAT_PREF_PREFIX = "com.ralvevex.app13351::UNREAD_CHAT_PREF::";

    private final SharedPreferences sharedPreferences;

    public UnreadMessagesConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public int getUnreadCounter() {
        int counter = 0;
        // Walks every preference in the file, and the prefix check skips unrelated keys. For
        // example, counts 2 and 3 under two conversations give 5.
        for (String key : sharedPreferences.getAll().keySet()) {
            if (key.startsWith(UNREAD_CHAT_PREF_PREFIX)) {
                counter += sharedPreferences.getInt(key, 0);
            }
        }
        return counter;
    }

    public void increaseCounter(String conversationId) {
        String key = UNREAD_CHAT_PREF_PREFIX + conversationId;
        // A missing key reads as 0, so the first message of a conversation stores 1.
        sharedPreferences.edit().putInt(key, sharedPreferences.getInt(key, 0) + 1).apply();
    }

    /**
     * The conversation has been read.
     */
    public void removeUnreadChat(String conversationId) {
        sharedPreferences.edit().remove(UNREAD_CHAT_PREF_PREFIX + conversationId).apply();
    }

    public void clearUnreadCounter() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : sharedPreferences.getAll().keySet()) {
            if (key.startsWith(UNREAD_CHAT_PREF_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
