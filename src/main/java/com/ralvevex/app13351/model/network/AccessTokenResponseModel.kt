/*
 * An access token and a refresh token, kept together as a pair.
 */
package com.ralvevex.app13351.model.network

data class AccessTokenResponseModel(val accessToken: String, val refreshToken: String)
