/*
 * Owner and client-status accessors for a LikeModel; ownerId() returns -1 when there is no owner.
 */
package com.ralvevex.app13351.util.extension.model.feed

import com.ralvevex.app13351.model.account.OwnerType
import com.ralvevex.app13351.model.feed.LikeModel

val LikeModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

fun LikeModel.ownerId(): Int = owner?.id ?: -1

fun LikeModel.ownerName(): String? = owner?.userName

fun LikeModel.ownerImageName(): String? = owner?.imageName
