/*
 * Request body carrying the refresh token when TokenErrorHandler asks for new tokens.
 */
package com.ralvevex.app13351.component.network

data class RefreshTokenBody(val refreshToken: String)
