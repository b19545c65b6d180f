/*
 * Sends feedback answers through the FeedbackRepository taken from the MenuController and reports
 * the outcome back to the dialog fragment's view callbacks.
 */
package com.ralvevex.app13351.fragment.questions

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.FeedbackRepository
import com.ralvevex.app13351.model.feedback.AnswerModel

class FeedbackPresenter(view: FeedbackDialogFragment,
                        menuController: MenuController) : FeedbackContract.Presenter() {

    private val view: FeedbackContract.View = view
    private val feedbackRepository: FeedbackRepository = menuController.feedbackRepository

    override fun sendFeedback(answerModel: AnswerModel) {
        // Hands over the presenter's coroutineContext and binds both outcomes straight to view
        // methods through method references.
        feedbackRepository.sendAnswers(answerModel, coroutineContext, view::onSendFeedbackSuccess, view::showErrorMessage)
    }
}
