/*
 * Field-less class whose instances carry nothing beyond their type.
 */
package com.ralvevex.app13351.model.eventbus.chat

class ShowMenuEvent
