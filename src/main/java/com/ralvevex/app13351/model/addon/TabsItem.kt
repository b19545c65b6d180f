/*
 * A tab of an addon page, keyed by id and shown by name.
 */
package com.ralvevex.app13351.model.addon

data class TabsItem(val id: Int, val name: String)
