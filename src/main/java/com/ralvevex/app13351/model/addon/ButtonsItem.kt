package com.ralvevex.app13351.model.addon

/**
 * A link of a section, shown as a button or as text.
 */
data class ButtonsItem(val name: String, val url: String)
