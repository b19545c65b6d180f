package com.ralvevex.app13351.model.feedback.feedbackmodel

/**
 * What a feedback form is about; value is its number in Feedback/App/{type}.
 */
enum class FeedbackTarget(val value: Int) {
    PURCHASE(0)
}
