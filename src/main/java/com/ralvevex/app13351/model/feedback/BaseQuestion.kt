package com.ralvevex.app13351.model.feedback

/**
 * A question of a feedback form.
 */
interface BaseQuestion {
    val text: String
}
