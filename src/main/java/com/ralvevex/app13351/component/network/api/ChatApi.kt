/*
 * Declares Retrofit endpoints for chat: listing and searching conversations, paging the messages
 * of one conversation, sending, editing and deleting messages, and posting typing and seen
 * signals. Paged calls return a PaginationResponse and take an optional id as the paging
 * parameter; Retrofit omits that parameter from the query when it is null. Each call returns a
 * Deferred to be awaited in a coroutine.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.chat.ChatSeenModel
import com.ralvevex.app13351.model.chat.ConversationId
import com.ralvevex.app13351.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.chat.search.newuserconversation.NewUserConversationModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    /**
     * conversationId is a String path segment that Retrofit URL-encodes; a null messageId leaves
     * the messageId query out.
     */
    @GET("v2/Chat/App/{conversationId}")
    fun getConversationMessages(@Path(value = "conversationId") conversationId: String,
                                @Query(value = "messageId") messageId: Int?): Deferred<PaginationResponse<ChatMessage>>

    @PUT("Chat/IsTyping")
    fun sendIsTyping(@Body request: ConversationId): Deferred<ResponseBody>

    @POST("Chat/App")
    fun sendMessage(@Body message: ChatCreateMessage): Deferred<ChatMessage>

    @PUT("Chat/App")
    fun editMessage(@Body message: ChatMessage): Deferred<ChatMessage>

    /**
     * This DELETE carries no body, so the message to remove is named only by the messageId query.
     */
    @DELETE("Chat/App")
    fun deleteMessage(@Query("messageId") messageId: Int): Deferred<ChatMessage>

    @GET("Chat/App")
    fun conversations(): Deferred<List<ChatConversationModel>>

    @GET("Chat/App/Support")
    fun conversationWithAdmin(): Deferred<ChatConversationModel>

    @PUT("Chat/Seen")
    fun sendSeen(@Body body: ChatSeenModel): Deferred<ResponseBody>

    /**
     * A null search or conversationId (the first page) is left out of the query.
     */
    @GET("v2/Chat/App")
    fun getSearchedModels(@Query(value = "search") search: String?,
                          @Query(value = "conversationId") conversationId: String?,
                          @Query(value = "count") count: Int): Deferred<PaginationResponse<ChatConversationModel>>

    /**
     * Same shape as getSearchedModels, but it pages by clientId; count is a non-null Int and is
     * always sent.
     */
    @GET("v2/Chat/App/Search")
    fun getSearchedNewUser(@Query(value = "search") search: String?,
                           @Query(value = "clientId") clientId: Int?,
                           @Query(value = "count") count: Int): Deferred<PaginationResponse<NewUserConversationModel>>
}
