/*
 * Wraps a list of QuestionAnswerBody entries into one body.
 */
package com.ralvevex.app13351.model.feedback

data class AnswerModel(val answers: List<QuestionAnswerBody>)
