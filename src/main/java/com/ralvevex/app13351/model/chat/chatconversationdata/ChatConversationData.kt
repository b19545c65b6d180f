package com.ralvevex.app13351.model.chat.chatconversationdata

import android.os.Parcelable

import com.ralvevex.app13351.model.chat.ChatInitialMessage

import kotlinx.android.parcel.Parcelize

/**
 * pendingUserId holds a real user id, NO_USER (-1) for none, or ADMIN (0) for a chat with an
 * admin.
 */
@Parcelize
data class ChatConversationData @JvmOverloads constructor(var title: String,
                                var conversationId: String? = null,
                                var initialMessage: ChatInitialMessage? = null,
                                var pendingUserId: Int = NO_USER) : Parcelable
