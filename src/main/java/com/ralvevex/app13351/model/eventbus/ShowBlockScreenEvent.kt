/*
 * Payload-free signal class whose only information is the type itself.
 */
package com.ralvevex.app13351.model.eventbus

class ShowBlockScreenEvent
