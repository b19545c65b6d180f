package com.ralvevex.app13351.model.eventbus.shop

import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackShowPlace

/**
 * A feedback form was closed; showPosition tells which one.
 */
data class DismissDialogEvent(val showPosition: FeedbackShowPlace)
