/*
 * Carries no data; a plain class, so equality is reference-based.
 */
package com.ralvevex.app13351.model.eventbus

class TryAgainEvent
