/*
 * A booking category with an optional image and a visibility flag.
 */
package com.ralvevex.app13351.model.booking

data class BookingCategory(val id: Int, val title: String, val image: String?, val isVisible: Boolean)
