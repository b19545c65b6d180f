package com.ralvevex.app13351.model.account.mynotoficationmodel

import org.joda.time.LocalDateTime

/**
 * Something another user did concerning the logged user, e.g. liked a post.
 */
data class MyNotificationModel(val firstName: String?,
                               val lastName: String?,
                               val userAvatarName: String?,
                               val action: String,
                               val actionTime: LocalDateTime)

fun MyNotificationModel.fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")
