package com.ralvevex.app13351.model.eventbus.feed

/**
 * Has no properties, so its class type is the only thing that tells it apart.
 */
class FeedFocusReachedEvent
