package com.ralvevex.app13351.component.network

import com.google.gson.JsonParser
import com.ralvevex.app13351.R
import retrofit2.HttpException

/**
 * A failed request as the screens see it: the HTTP status (null when no response came, e.g. no
 * network) and the server's message, or the failure's own message.
 */
class RetrofitException(val code: Int?, message: String?, cause: Throwable) : RuntimeException(message, cause) {

    /**
     * The text the error toasts show for a failed request.
     */
    val errorId: Int = R.string.ERROR_AN_INTERNAL_SERVER_ERROR

    companion object {
        fun from(error: Throwable): RetrofitException = when (error) {
            is RetrofitException -> error
            is HttpException -> RetrofitException(error.code(), serverMessage(error) ?: error.message(), error)
            else -> RetrofitException(null, error.message, error)
        }

        /**
         * The server answers a failed request with a JSON object whose "message" (or OAuth
         * "error_description") tells what went wrong.
         */
        private fun serverMessage(error: HttpException): String? = try {
            val body = JsonParser.parseString(error.response()?.errorBody()?.string()).asJsonObject
            listOf("message", "Message", "error_description").firstNotNullOfOrNull { body.get(it)?.asString }
        } catch (e: Exception) {
            null
        }
    }
}
