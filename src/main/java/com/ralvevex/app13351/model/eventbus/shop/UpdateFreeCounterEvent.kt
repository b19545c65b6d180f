/*
 * Another data-free shop event, told apart only by its type.
 */
package com.ralvevex.app13351.model.eventbus.shop

class UpdateFreeCounterEvent
