/*
 * Loads the conversation list through the chat repository and hands the list or the error back to
 * the view. It forwards chat registration to the notification handler. Both helpers are read once
 * from the menu controller when the presenter is built.
 */
package com.ralvevex.app13351.fragment.chat.history

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.ChatRepository
import com.ralvevex.app13351.component.notification.NotificationHandler

class ChatHistoryPresenter(private val view: ChatHistoryContract.View, menuController: MenuController): ChatHistoryContract.Presenter() {

    private val chatRepository: ChatRepository = menuController.chatRepository
    private val notificationHandler: NotificationHandler = menuController.notificationHandler

    override fun requestChatHistory() {
        // The request runs in the coroutineContext inherited from BasePresenter. The two lambdas
        // pass the result or the error id and message to the view unchanged.
        chatRepository.getConversations(coroutineContext,
                { result -> view.onConversationsReceived(result) },
                { errorId, errorMsg -> view.onConversationsError(errorId, errorMsg) })
    }

    override fun registerChat(chatId: String?) {
        // A null id is ignored, so nothing is registered.
        chatId?.let {
            notificationHandler.registerChat(it)
        }
    }

    override fun unregisterChat(chatId: String?) {
        // Mirrors registerChat: a null id means no call to the notification handler.
        chatId?.let {
            notificationHandler.unregisterChat(it)
        }
    }
}
