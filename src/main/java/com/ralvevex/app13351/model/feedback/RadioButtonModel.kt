/*
 * A radio choice whose isSelected can change and starts false.
 */
package com.ralvevex.app13351.model.feedback

data class RadioButtonModel(val radioButtonId: Int, val value: String, var isSelected: Boolean = false)
