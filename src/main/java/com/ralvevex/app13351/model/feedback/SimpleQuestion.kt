package com.ralvevex.app13351.model.feedback

/**
 * A question answered with free text.
 */
data class SimpleQuestion(val simpleQuestionId: Int, override val text: String) : BaseQuestion
