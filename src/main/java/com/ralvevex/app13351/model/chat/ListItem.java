package com.ralvevex.app13351.model.chat;

/**
 * A row of the chat room list: type 0 is a date header, 1 a message. Java, so Kotlin callers may
 * read the type both as a property and through getType().
 */
public abstract class ListItem {
    public abstract int getType();
}
