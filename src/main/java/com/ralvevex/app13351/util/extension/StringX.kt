package com.ralvevex.app13351.util.extension

/**
 * True for a text with something other than blanks in it.
 */
fun String?.isValid(): Boolean = !isNullOrBlank()
