/*
 * Wraps each chat endpoint of ChatApi in a method that takes a CoroutineContext plus success and
 * failure callbacks instead of returning a value. Every method builds its request through chatApi
 * and passes it, with the caller's context, callbacks and the shared tokenErrorHandler, to
 * runAsync when a typed body is wanted or to runWithoutResultAsync when only completion matters.
 * The repository holds no state beyond its two constructor collaborators, so its methods can be
 * called in any order. Failures always reach the caller as an Int and a String through onFailed.
 */
package com.ralvevex.app13351.component.network.repository

import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.ChatApi
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.chat.ChatSeenModel
import com.ralvevex.app13351.model.chat.ConversationId
import com.ralvevex.app13351.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * Both constructor values are kept for the object's lifetime. tokenErrorHandler is never called
 * directly here; it is only forwarded to the run helpers on every request.
 */
class ChatRepository(
    private val chatApi: ChatApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun sendMessage(message: ChatCreateMessage,
                    coroutineContext: CoroutineContext,
                    onSuccess: (ChatMessage) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        // onSuccess receives a ChatMessage taken from the response, not the ChatCreateMessage
        // argument, so the callback sees the message in the response's form.
        chatApi.sendMessage(message).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    fun editMessage(message: ChatMessage,
                    coroutineContext: CoroutineContext,
                    onSuccess: (ChatMessage) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        chatApi.editMessage(message).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    fun getConversationWithAdmin(coroutineContext: CoroutineContext,
                                 onSuccess: (ChatConversationModel) -> Unit,
                                 onFailed: (Int, String) -> Unit) {
        chatApi.conversationWithAdmin().runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    fun getConversations(coroutineContext: CoroutineContext,
                         onSuccess: (List<ChatConversationModel>) -> Unit,
                         onFailed: (Int, String) -> Unit) {
        chatApi.conversations().runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * conversationId and the nullable messageId are forwarded unchanged, and the page comes back
     * as a PaginationResponse. A null messageId is passed through as null, with no default added
     * here.
     */
    fun getConversationMessages(conversationId: String,
                                messageId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<ChatMessage>) -> Unit,
                                onFailed: (Int, String) -> Unit) {
        chatApi.getConversationMessages(conversationId, messageId)
                .runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * sendIsTyping and sendSeen use runWithoutResultAsync, so onSuccess takes no arguments and no
     * response body reaches the caller.
     */
    fun sendIsTyping(request: ConversationId,
                     coroutineContext: CoroutineContext,
                     onSuccess: () -> Unit,
                     onFailed: (Int, String) -> Unit) {
        chatApi.sendIsTyping(request).runWithoutResultAsync(coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    fun sendSeen(request: ChatSeenModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: () -> Unit,
                 onFailed: (Int, String) -> Unit) {
        chatApi.sendSeen(request).runWithoutResultAsync(coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    /**
     * key, conversationId and count go to getSearchedModels exactly as given, so a null key or a
     * zero count reaches the API unchanged.
     */
    fun getChatSearchResult(key: String?,
                            conversationId: String?,
                            count: Int,
                            coroutineContext: CoroutineContext,
                            onSuccess: (PaginationResponse<ChatConversationModel>) -> Unit,
                            onFailed: (Int, String) -> Unit) {
        chatApi.getSearchedModels(key, conversationId, count)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Same pattern as the conversation search, but filtered by the nullable clientId and typed as
     * NewUserConversationModel pages.
     */
    fun getChatSearchNewUser(key: String?,
                             clientId: Int?,
                             count: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (PaginationResponse<NewUserConversationModel>) -> Unit,
                             onFailed: (Int, String) -> Unit) {
        chatApi.getSearchedNewUser(key, clientId, count)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike the completion-only calls above, deletion goes through runAsync and hands a
     * ChatMessage from the response to onSuccess.
     */
    fun deleteMessage(messageId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: (ChatMessage) -> Unit,
                      onFailed: (Int, String) -> Unit) {
        chatApi.deleteMessage(messageId).runAsync(coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }
}
