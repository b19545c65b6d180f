/*
 * Wraps the feedback endpoints of FeedbackApi so callers get results through callbacks instead of
 * handling the calls themselves. Each method builds the API call, then passes it to runAsync or
 * runWithoutResultAsync together with the caller's coroutine context, both callbacks and the
 * shared tokenErrorHandler.
 */
package com.ralvevex.app13351.component.network.repository

import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.FeedbackApi
import com.ralvevex.app13351.model.feedback.AnswerModel
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class FeedbackRepository(
        private val feedbackApi: FeedbackApi,
        private val tokenErrorHandler: TokenErrorHandler

) {
    fun getQuestions(
            questionsType: FeedbackTarget,
            coroutineContext: CoroutineContext,
            onSuccess: (questionsList: List<FeedbackModel>) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        // Only questionsType.value is sent to the API, so two targets with the same value fetch
        // the same questions.
        runAsync(feedbackApi.getQuestions(questionsType.value), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendAnswers(
            body: AnswerModel,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        // Sending answers yields no payload, so the no-result helper is used and onSuccess takes
        // no arguments.
        runWithoutResultAsync(feedbackApi.sendAnswer(body), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }
}
