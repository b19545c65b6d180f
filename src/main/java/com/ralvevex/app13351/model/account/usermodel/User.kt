/*
 * Builds a chat-start User from a UserProfile, keeping only the id and names.
 */
package com.ralvevex.app13351.model.account.usermodel

import com.ralvevex.app13351.model.account.userprofilemodel.UserProfile

/**
 * A user to start a new conversation with.
 */
data class User(val id: Int, val firstName: String?, val lastName: String?)

/**
 * Skips null name parts; with both null the result is an empty string.
 */
fun User.fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")

fun UserProfile.fromUserProfile(): User = User(id, firstName, lastName)

/**
 * Without this name the function would have the same JVM signature as the extension above.
 */
@JvmName("fromUserProfileOf")
fun fromUserProfile(userProfile: UserProfile): User = userProfile.fromUserProfile()
