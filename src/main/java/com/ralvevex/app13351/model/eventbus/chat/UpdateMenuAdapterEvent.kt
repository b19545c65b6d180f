/*
 * Empty class acting as a pure type signal, with no state.
 */
package com.ralvevex.app13351.model.eventbus.chat

class UpdateMenuAdapterEvent
