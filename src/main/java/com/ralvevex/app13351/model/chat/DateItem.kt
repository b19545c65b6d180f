/*
 * A date header row of the chat list; type 0 separates it from messages.
 */
package com.ralvevex.app13351.model.chat

import java.util.Date

class DateItem : ListItem() {
    var date: Date? = null

    override fun getType() = 0
}
