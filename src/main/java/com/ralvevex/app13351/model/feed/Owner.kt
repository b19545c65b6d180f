package com.ralvevex.app13351.model.feed

/**
 * The writer of a post or comment, or the author of a like.
 */
data class Owner(val id: Int, var userName: String?, val imageName: String?)
