/*
 * Marker class with no fields; its type alone is the message.
 */
package com.ralvevex.app13351.model.eventbus

class DrawerOpenedEvent
