/*
 * Declares Retrofit endpoints that load feedback questions for a numeric type, which fills the
 * path, and that post an answer as a JSON body.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.model.feedback.AnswerModel
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FeedbackApi {

    @GET("Feedback/App/{type}")
    fun getQuestions(@Path("type") questionsType: Int): Deferred<List<FeedbackModel>>

    @POST("Answer/Create")
    fun sendAnswer(@Body body: AnswerModel): Deferred<ResponseBody>
}
