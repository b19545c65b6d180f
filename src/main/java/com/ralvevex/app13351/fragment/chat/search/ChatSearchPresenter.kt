/*
 * Debounces conversation searches and runs new-user searches at once, passing each result to the
 * view. Each conversation query removes the pending runnable from callHandler and posts a fresh
 * one delayed by DELAY_MILLIS, so only the last query typed within that window reaches
 * chatRepository. currentCallRunnable is the shared state that links the remove step and the post
 * step. The user-search callbacks and the conversation-error callback call hideLoading before
 * reporting to the view.
 */
package com.ralvevex.app13351.fragment.chat.search

import android.os.Handler
import com.ralvevex.app13351.activity.menu.MenuController
import timber.log.Timber

class ChatSearchPresenter(val view: ChatSearchContract.View, menuController: MenuController)
    : ChatSearchContract.Presenter() {

    /**
     * Holds the most recently posted conversation search, so the next call can remove it before it
     * runs; null until the first search.
     */
    private var currentCallRunnable: Runnable? = null
    private val chatRepository = menuController.chatRepository
    private val callHandler: Handler

    init {
        // Handler() binds to the looper of the thread that builds the presenter, so the delayed
        // search runs on that thread.
        this.callHandler = Handler()
    }

    /**
     * Example: "a" and then "ab" 100 ms later removes the "a" runnable, so only "ab" is searched,
     * 300 ms after the second call.
     */
    override fun searchConversations(query: String, conversationId: String?, count: Int, isPagination: Boolean) {
        // Must run before initNewRequestRunnable, which overwrites currentCallRunnable and would
        // lose the reference to the pending runnable.
        stopPreviousRunnable()
        initNewRequestRunnable(query, conversationId, count, isPagination)
        callHandler.postDelayed(currentCallRunnable, DELAY_MILLIS.toLong())
    }

    /**
     * No delay or cancellation here: each call goes straight to the repository.
     */
    override fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        performSearchUsers(query, clientId, count, isPagination)
    }

    private fun stopPreviousRunnable() {
        currentCallRunnable?.let { callHandler.removeCallbacks(it) }
    }

    private fun initNewRequestRunnable(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        currentCallRunnable = object : Runnable {
            override fun run() {
                performSearchConversation(query, conversationId, count, isPagination)
            }
        }
    }

    private fun performSearchUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchUsers $isPagination")
        chatRepository.getChatSearchNewUser(query, clientId, count, coroutineContext,
                { response ->
                    view.apply {
                        hideLoading()
                        onSearchNewUserSuccess(response, isPagination)
                    }
                },
                { errorId, message ->
                    view.apply {
                        hideLoading()
                        onSearchNewUserError(errorId, message)
                    }
                })
    }

    private fun performSearchConversation(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchConversation $isPagination")
        // isPagination is handed back unchanged with the response; on success the view is not told
        // to hide loading.
        chatRepository.getChatSearchResult(query, conversationId, count, coroutineContext,
                { response ->
                    view.onSearchConversationSuccess(response, isPagination)
                },
                { errorId, message ->
                    view.apply {
                        hideLoading()
                        onSearchConversationError(errorId, message)
                    }
                })
    }

    companion object {
        /**
         * Debounce window in milliseconds, converted to Long at the postDelayed call.
         */
        private val DELAY_MILLIS = 300
    }
}
