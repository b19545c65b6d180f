/*
 * Defines the feedback presenter, which sends an AnswerModel, and the view callbacks for success
 * and for an error given as a resource id or a message.
 */
package com.ralvevex.app13351.fragment.questions

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.feedback.AnswerModel

interface FeedbackContract {

    abstract class Presenter : BasePresenter() {
        abstract fun sendFeedback(answerModel: AnswerModel)
    }

    interface View {

        fun onSendFeedbackSuccess()

        fun showErrorMessage(errorId: Int?, errorMsg: String?)
    }
}
