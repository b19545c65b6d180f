/*
 * Who liked a post and whether a client or admin; both may be null.
 */
package com.ralvevex.app13351.model.feed

import com.ralvevex.app13351.model.account.OwnerType

data class LikeModel(val owner: Owner?, val ownerType: OwnerType?)
