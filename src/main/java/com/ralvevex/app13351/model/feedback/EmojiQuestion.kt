package com.ralvevex.app13351.model.feedback

/**
 * A question answered by picking one of the emoji variants.
 */
data class EmojiQuestion(val emojiQuestionId: Int, override val text: String, val variants: List<EmojiVariantsModel>) : BaseQuestion
