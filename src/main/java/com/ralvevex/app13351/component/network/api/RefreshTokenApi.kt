/*
 * Declares the single Retrofit endpoint that posts a RefreshTokenBody as JSON and returns a new
 * AccessTokenResponseModel as a Deferred.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.component.network.RefreshTokenBody
import com.ralvevex.app13351.model.network.AccessTokenResponseModel
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi {

    @POST("account/App/RefreshToken")
    fun refreshToken(@Body request: RefreshTokenBody): Deferred<AccessTokenResponseModel>

}
