/*
 * Presenter for a chat room screen that forwards view requests to the chat and file repositories.
 * Each call passes the presenter's coroutineContext plus success and error callbacks that report
 * back to the view. Unsent messages live in a retry table repository that is created lazily by
 * whichever retry method runs first. Attachments are routed by their type to one of four upload
 * calls. Seen receipts go out only when the conversation has an id and the list passes
 * isExistMoreThenOneMessage.
 */
package com.ralvevex.app13351.fragment.chat.room

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.ChatRepository
import com.ralvevex.app13351.component.network.repository.FileRepository
import com.ralvevex.app13351.component.notification.NotificationHandler
import com.ralvevex.app13351.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app13351.model.chat.ChatSeenModel
import com.ralvevex.app13351.model.chat.ConversationId
import com.ralvevex.app13351.model.chat.ListItem
import com.ralvevex.app13351.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13351.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app13351.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.util.getLastMessage
import com.ralvevex.app13351.util.isExistMoreThenOneMessage
import java.io.Closeable

/**
 * The chat repository, file repository and notification handler are read once from menuController
 * at construction and kept for the presenter's lifetime.
 */
class ChatRoomPresenter(private val view: ChatRoomContract.View, menuController: MenuController) : ChatRoomContract.Presenter() {
    private val chatRepository: ChatRepository = menuController.chatRepository
    private val fileRepository: FileRepository = menuController.fileRepository
    private val notificationHandler: NotificationHandler = menuController.notificationHandler
    /**
     * Stays null until saveRetryMessage, tryGetNotSentMessages or removeNotSentMessageIfNeed first
     * runs. Whichever runs first creates the instance and hands it to addCloseable.
     */
    private var retryMessageRepository: ChatRetryMessageTableRepository? = null

    /**
     * A null chatId is ignored and notificationHandler is not called. unregisterChat below follows
     * the same rule.
     */
    public override fun registerChat(chatId: String?) {
        chatId?.let { notificationHandler.registerChat(chatId) }
    }

    public override fun unregisterChat(chatId: String?) {
        chatId?.let { notificationHandler.unregisterChat(chatId) }
    }

    public override fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean) {
        // conversationId!! throws NullPointerException before any request is made if the id is
        // null. isPagination is captured by the success lambda and passed to the view unchanged.
        chatRepository.getConversationMessages(
                conversationId!!,
                messageId,
                coroutineContext,
                { response -> view.onMessagesReceived(response, isPagination) },
                view::onMessagesReceivedError)
    }

    public override fun requestConversationWithAdmin() {
        chatRepository.getConversationWithAdmin(
                coroutineContext,
                { view.onConversationWithAdminReceived(it) },
                view::onConversationWithAdminReceivedError)
    }

    public override fun requestSendMessage(message: ChatCreateMessage) {
        chatRepository.sendMessage(
                message,
                coroutineContext,
                { view.onMessageSentSuccess(it) },
                { _, _ -> view.onMessageSentError() })
    }

    public override fun requestEditMessage(message: ChatMessage?) {
        // message!! throws on null before the repository is called.
        chatRepository.editMessage(
                message!!,
                coroutineContext,
                { view.onMessageEditSuccess(it) },
                { _, _ -> view.onMessageSentError() })
    }

    public override fun saveRetryMessage(messageToRetry: ChatMessage) {
        // The field is assigned before addCloseable, so later calls see it as non-null and no
        // second instance is created. The same block is repeated in the other two retry methods.
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository as Closeable)
        }

        retryMessageRepository!!.apply {
            // The message is stored under its own conversationId, which tryGetNotSentMessages
            // later queries by chatId.
            add(messageToRetry.conversationId, messageToRetry)
        }
    }

    public override fun sendIsTyping(conversationId: String?) {
        // Fire-and-forget: both callbacks are empty, so success and failure are invisible to the
        // view. sendSeen below works the same way.
        chatRepository.sendIsTyping(
                ConversationId(conversationId),
                coroutineContext,
                {},
                { _, _ -> })
    }

    private fun sendSeen(conversationId: String, messageId: Int) {
        chatRepository.sendSeen(
                ChatSeenModel(
                        conversationId,
                        messageId),
                coroutineContext,
                {},
                { _, _ -> })
    }

    public override fun cancelUpload() {
        // Cancelling an upload simply delegates to onDestroy, because this class keeps no
        // upload-specific state of its own.
        onDestroy()
    }

    public override fun upload(attachment: AttachmentModel) {
        // Only IMAGE, VIDEO, AUDIO and FILE are handled. Any other type throws
        // IllegalArgumentException with no message.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment)
            ServerAttachmentType.AUDIO -> uploadAudioFile(attachment)
            ServerAttachmentType.FILE -> uploadFile(attachment)
            else -> throw IllegalArgumentException()
        }
    }

    public override fun tryGetNotSentMessages(chatId: String?) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository as Closeable)
        }

        // Wrapping the result in a new ArrayList gives the view its own copy rather than the list
        // the repository returned.
        val notSentMessages = ArrayList(retryMessageRepository!!.toValuesList(chatId))
        view.addNotSentMessages(notSentMessages)
    }

    public override fun removeNotSentMessageIfNeed(message: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository as Closeable)
        }

        retryMessageRepository!!.remove(message)
    }

    override fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData) {
        // Both checks must pass, and the last message must also be non-null. Otherwise no seen
        // request is sent.
        if (conversationData.hasConversationId && listItems.isExistMoreThenOneMessage()) {
            val lastMessage = listItems.getLastMessage()
            if (lastMessage != null) {
                sendSeen(conversationData.conversationId!!, lastMessage.id)
            }
        }
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        // adapterPosition is captured by the success lambda so the view knows which row to remove.
        // Only the message id is sent to the repository.
        chatRepository.deleteMessage(
                message.id,
                coroutineContext,
                { view.onDeleteMessageSuccess(adapterPosition) },
                view::onDeleteMessageFail
        )
    }

    private fun uploadImage(attachment: AttachmentModel) {
        // An empty result list produces no view callback at all. Otherwise only the first element
        // is used; with two returned results, the first goes to onUploadSuccess together with the
        // original attachment. The other three upload methods follow the same pattern.
        fileRepository.uploadImage(
                attachment.fileUri,
                coroutineContext,
                { it.takeIf { it.isNotEmpty() }?.let { view.onUploadSuccess(it.first(), attachment) } },
                view::onUploadError)
    }

    private fun uploadVideo(attachment: AttachmentModel) {
        fileRepository.uploadVideo(
                attachment.fileUri,
                coroutineContext,
                { it.takeIf { it.isNotEmpty() }?.let { view.onUploadSuccess(it.first(), attachment) } },
                view::onUploadError)
    }

    private fun uploadAudioFile(attachment: AttachmentModel) {
        fileRepository.uploadAudio(
                attachment.fileUri,
                coroutineContext,
                { it.takeIf { it.isNotEmpty() }?.let { view.onUploadSuccess(it.first(), attachment) } },
                view::onUploadError)
    }

    private fun uploadFile(attachment: AttachmentModel) {
        fileRepository.uploadFile(
                attachment.fileUri,
                coroutineContext,
                { it.takeIf { it.isNotEmpty() }?.let { view.onUploadSuccess(it.first(), attachment) } },
                view::onUploadError)
    }
}
