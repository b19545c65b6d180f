package com.ralvevex.app13351.model.feedback.feedbackmodel

/**
 * Whether a feedback form is shown before or after the action it is about.
 */
enum class FeedbackShowPlace {
    BEFORE, AFTER
}
