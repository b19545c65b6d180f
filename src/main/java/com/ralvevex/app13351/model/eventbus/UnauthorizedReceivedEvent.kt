/*
 * Empty class used purely as a type signal, with no properties.
 */
package com.ralvevex.app13351.model.eventbus

class UnauthorizedReceivedEvent
