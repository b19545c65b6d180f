/*
 * Carries no data, so instances compare only by reference identity.
 */
package com.ralvevex.app13351.model.eventbus.feed

class FeedDeletedEvent
