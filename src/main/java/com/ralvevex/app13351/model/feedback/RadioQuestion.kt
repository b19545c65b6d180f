package com.ralvevex.app13351.model.feedback

/**
 * A question answered by choosing one of radioButtons.
 */
data class RadioQuestion(val radioQuestionId: Int, override val text: String, val radioButtons: List<RadioButtonModel>) : BaseQuestion
