/*
 * Holds a feedback form: whether it is active, where it is shown, and its simple, radio and emoji
 * questions, each kind in its own list. The model has no logic of its own and is passed between
 * components through the CREATOR below.
 */
package com.ralvevex.app13351.model.feedback.feedbackmodel

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.feedback.EmojiQuestion
import com.ralvevex.app13351.model.feedback.RadioQuestion
import com.ralvevex.app13351.model.feedback.SimpleQuestion
import com.ralvevex.app13351.model.jsonParcelCreator

/**
 * A feedback form; its questions are asked in the order simple, radio, emoji.
 */
data class FeedbackModel(val isActive: Boolean,
                         val typeOfShow: FeedbackShowPlace,
                         val simpleQuestions: List<SimpleQuestion>,
                         val radioQuestions: List<RadioQuestion>,
                         val emojiQuestions: List<EmojiQuestion>) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<FeedbackModel>()
    }
}
