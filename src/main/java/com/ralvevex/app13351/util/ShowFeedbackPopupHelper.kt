/*
 * Shows the feedback dialog only when questions are given and the manager holds no fragment with
 * the dialog's tag. Repeated calls therefore don't stack dialogs.
 */
package com.ralvevex.app13351.util

import androidx.fragment.app.FragmentManager
import com.ralvevex.app13351.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackModel

fun showFeedbackPopup(fragmentManager: FragmentManager, feedbackQuestions: FeedbackModel?) {
    if (fragmentManager.findFragmentByTag(FeedbackDialogFragment.TAG) == null &&
            feedbackQuestions != null) {

        FeedbackDialogFragment.newInstance(feedbackQuestions).show(fragmentManager, FeedbackDialogFragment.TAG)
    }
}
