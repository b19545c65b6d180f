/*
 * The current password and the new one, sent together in one body.
 */
package com.ralvevex.app13351.model.network

data class ChangePasswordRequest(val currentPassword: String, val newPassword: String)
