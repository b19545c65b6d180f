/*
 * Wraps one WishModel, and equality and hashing are derived from that wish.
 */
package com.ralvevex.app13351.model.eventbus.profile

import com.ralvevex.app13351.model.history.WishModel

data class WishDeleteEvent(val wish: WishModel)
