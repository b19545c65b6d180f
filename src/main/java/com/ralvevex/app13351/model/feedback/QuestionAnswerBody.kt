/*
 * One text answer, tied to a question id and a client id.
 */
package com.ralvevex.app13351.model.feedback

data class QuestionAnswerBody(val answer: String, val questionId: Int, val clientId: Int)
