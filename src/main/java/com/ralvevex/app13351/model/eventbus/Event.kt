/*
 * Empty marker interface; ChatMessageReceivedEvent implements it, while the other event classes
 * here do not.
 */
package com.ralvevex.app13351.model.eventbus

interface Event
