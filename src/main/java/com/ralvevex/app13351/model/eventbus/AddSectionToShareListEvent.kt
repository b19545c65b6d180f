/*
 * Immutable pair of a checked flag and section id, compared by both values.
 */
package com.ralvevex.app13351.model.eventbus

data class AddSectionToShareListEvent(val isChecked: Boolean, val sectionId: Int)
