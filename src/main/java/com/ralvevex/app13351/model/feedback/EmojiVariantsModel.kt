package com.ralvevex.app13351.model.feedback

/**
 * One emoji to rate with: variant is the answer it gives, url its picture.
 */
data class EmojiVariantsModel(val variant: Int, val url: String)
