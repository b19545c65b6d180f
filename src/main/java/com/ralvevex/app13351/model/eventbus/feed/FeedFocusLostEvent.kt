/*
 * Has no fields, so any two instances are distinct objects and each is equal only to itself.
 */
package com.ralvevex.app13351.model.eventbus.feed

class FeedFocusLostEvent
