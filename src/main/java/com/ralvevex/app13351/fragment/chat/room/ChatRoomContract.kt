/*
 * Sets out what the chat room screen and its presenter offer each other. The view takes picker,
 * refresh, adapter and drawer callbacks, and it is told the outcome of each presenter request. The
 * presenter uploads attachments, sends, edits and deletes messages, and loads messages page by
 * page. It also finds the conversation with an admin, keeps unsent messages for retry, and reports
 * typing and seen state. Each presenter request has a matching success or error callback on the
 * view.
 */
package com.ralvevex.app13351.fragment.chat.room

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.chat.ListItem
import com.ralvevex.app13351.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13351.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.file.UploadedFileModel
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.view.ChatBottomPicker

interface ChatRoomContract {

    /**
     * By extending these listener interfaces, the view itself serves as the picker, refresh and
     * message-action callback target.
     */
    interface View : ChatBottomPicker.OnPickerItemsClickListener,
            SwipeRefreshLayout.OnRefreshListener,
            ChatRoomAdapter.MessagesActionCallback,
            OnDrawerOptionEnabled {
        fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel)
        fun onUploadError(errorId: Int?, errorMsg: String?)
        fun onMessageSentError()
        fun onMessageSentSuccess(chatMessage: ChatMessage)
        /**
         * isPagination is passed back as it was given, so the view can tell a further page apart
         * from a first load.
         */
        fun onMessagesReceived(chatMessages: PaginationResponse<ChatMessage>, isPagination: Boolean)
        fun onMessagesReceivedError(errorId: Int?, errorMsg: String?)
        /**
         * Gets back the adapter position passed to removeMessage, so the view can drop that row
         * without looking it up again.
         */
        fun onDeleteMessageSuccess(adapterPosition: Int)
        fun onDeleteMessageFail(errorId: Int?, errorMsg: String?)
        fun onMessageEditSuccess(editedMessage: ChatMessage)
        /**
         * The conversation may be null even on success, so the view must handle there being no
         * admin conversation.
         */
        fun onConversationWithAdminReceived(conversation: ChatConversationModel?)
        fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?)
        /**
         * Gets messages that were kept as unsent, so the view can show them again.
         */
        fun addNotSentMessages(chatMessages: MutableList<ChatMessage>)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun upload(attachment: AttachmentModel)
        internal abstract fun cancelUpload()
        internal abstract fun requestSendMessage(message: ChatCreateMessage)
        /**
         * conversationId and messageId may be null; isPagination tells a further page apart from a
         * first load.
         */
        internal abstract fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean)
        /**
         * adapterPosition is carried through to onDeleteMessageSuccess.
         */
        internal abstract fun removeMessage(message: ChatMessage, adapterPosition: Int)
        internal abstract fun requestEditMessage(editedMessage: ChatMessage?)
        internal abstract fun requestConversationWithAdmin()
        /**
         * Fetches saved unsent messages for a conversation, if there are any, and passes them to
         * addNotSentMessages.
         */
        internal abstract fun tryGetNotSentMessages(conversationId: String?)
        internal abstract fun removeNotSentMessageIfNeed(notSentMessage: ChatMessage)
        internal abstract fun registerChat(chatId: String?)
        internal abstract fun unregisterChat(chatId: String?)
        /**
         * Stores a message whose sending failed so it can be offered again later;
         * removeNotSentMessageIfNeed takes it out once it is no longer pending.
         */
        internal abstract fun saveRetryMessage(messageToRetry: ChatMessage)
        internal abstract fun sendIsTyping(chatId: String?)
        /**
         * Takes the adapter's list items together with the conversation data to mark messages as
         * seen.
         */
        internal abstract fun sendSeenRequest(messages: List<ListItem>, chatConversationData: ChatConversationData)
    }
}
