/*
 * Keeps the ordered list behind a chat conversation screen and turns each entry into a row, either
 * a date header or a message. Messages are split by own versus other sender and by attachment
 * kind. Data enters through addAll, add, addNotSentMessages and addMessageIfNotExist, and new
 * messages go in at index 0. Most mutators call notifyDataSetChanged, so every visible row
 * rebinds. getItemViewType picks a code for each position, onCreateViewHolder builds a holder for
 * that code, and onBindViewHolder casts the holder back by the same code, so these three must stay
 * in step. Across binds the adapter shares the set of uploading message ids, the selected position
 * and the audio view that was last pressed.
 */
package com.ralvevex.app13351.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.chat.ChatSeenModel
import com.ralvevex.app13351.model.chat.DateItem
import com.ralvevex.app13351.model.chat.ListItem
import com.ralvevex.app13351.model.chat.MessageStatus
import com.ralvevex.app13351.model.chat.MessageType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app13351.model.chat.chatmessage.hasOnlyOneAttachment
import com.ralvevex.app13351.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.recycler.holder.chat.message.DateViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.SomebodyMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app13351.util.addNewDateMessageGroup
import com.ralvevex.app13351.util.getLastMessage
import com.ralvevex.app13351.util.getMessageBackgroundType
import com.ralvevex.app13351.util.isMessageFromNewDate
import com.ralvevex.app13351.view.audioplayer.AudioView

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * menuController supplies mainTemplate, which builds or names the layout for nearly every row
 * kind. onMessageItemClicked is handed to the holders for own messages and is told to
 * updateIsTyping after each insert through insertFirstAndScroll.
 */
class ChatRoomAdapter(
    internal val menuController: MenuController,
    internal val onMessageItemClicked: MessagesActionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the screen that owns the adapter. The adapter itself calls only
     * updateIsTyping. The other methods reach the own-message holders that the template factories
     * create with this callback.
     */
    interface MessagesActionCallback {
        fun onRetryClicked(message: ChatMessage)

        fun updateIsTyping()

        fun selectMessage(adapterPosition: Int)

        fun editMessage(message: ChatMessage, adapterPosition: Int)

        fun removeMessage(message: ChatMessage, adapterPosition: Int)
    }

    /**
     * The codes only need to be distinct. Any code returned by getItemViewType needs a branch in
     * onCreateViewHolder, or that method throws IllegalStateException. The video and YouTube codes
     * share the same holder factories and bind branch.
     */
    companion object {
        private const val VIEW_TYPE_MY_MESSAGE = 0
        private const val VIEW_TYPE_SOMEBODY_MESSAGE = 1
        private const val VIEW_TYPE_MY_IMAGE_MESSAGE = 2
        private const val VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_MY_VIDEO_MESSAGE = 4
        private const val VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5
        private const val VIEW_TYPE_MY_AUDIO_MESSAGE = 6
        private const val VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7
        private const val VIEW_TYPE_MY_FILE_MESSAGE = 8
        private const val VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9
        private const val VIEW_TYPE_DATE = 10
        private const val VIEW_TYPE_MY_LOCATION_MESSAGE = 11
        private const val VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE = 12
        private const val VIEW_TYPE_MY_YOUTUBE_LINK = 13
        private const val VIEW_TYPE_SOMEBODY_YOUTUBE_LINK = 14

        /**
         * Public so that callers can compare against the start state, in which no row has been
         * selected yet.
         */
        const val NO_SELECTED_POSITION = -1
    }

    /**
     * Holds DateItem headers (getType() == 0) and ChatMessage entries (getType() == 1), which the
     * casts throughout rely on. Index 0 is the most recently inserted message, because every
     * single insert goes to the front.
     */
    private var listItems = arrayListOf<ListItem>()

    /**
     * The last AudioView whose play/pause button was pressed. It is kept so that it can be stopped
     * when a different audio row is pressed or when stopPlaying() is called.
     */
    private var currentAudioView: AudioView? = null

    /**
     * Stores message randomId values, not server ids, because onBindViewHolder looks them up with
     * currentMessage.randomId.
     */
    private val loadingMessagesIds = hashSetOf<String>()

    /**
     * Does not notify the RecyclerView, so the uploading state shows only when the row is next
     * bound. Removal, by contrast, rebinds every row.
     */
    fun addUploadingMessageId(messageId: String) {
        loadingMessagesIds.add(messageId)
    }

    fun removeUploadingMessageId(messageId: String) {
        loadingMessagesIds.remove(messageId)
        notifyDataSetChanged()
    }

    private fun isUploading(messageId: String) = loadingMessagesIds.contains(messageId)

    /**
     * Compared with the bound position only for plain own-message rows, which then draw as
     * selected.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    /**
     * Returns the live list, not a copy. Changes made through it bypass every notify call.
     */
    fun getListItems() = listItems

    /**
     * Inserts the batch at the front in its given order, with no date headers added. For example,
     * [A, B] with [X, Y] becomes [X, Y, A, B].
     */
    fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        listItems.addAll(0, chatMessages)
        notifyDataSetChanged()
    }

    /**
     * With isPagination false, the list is replaced. With true, the batch is appended after the
     * existing items, so [A, B] plus [C] gives [A, B, C].
     */
    fun addAll(chatMessages: List<ListItem>, isPagination: Boolean) {
        if (!isPagination) {
            listItems.clear()
        }
        listItems.addAll(chatMessages)
        notifyDataSetChanged()
    }

    /**
     * A bare insert at the front. Unlike insertFirstAndScroll, it neither checks attachments nor
     * adds a date header nor calls updateIsTyping.
     */
    fun add(message: ChatMessage) {
        listItems.add(0, message)
        notifyDataSetChanged()
    }

    // List item type 1 is a chat message, 0 is a date header
    fun checkAttachmentTypes() {
        // If one message throws, the forEach stops there, and the messages after it in the list
        // are never checked.
        listItems.filter { it.getType() == 1 }
            .map { it as ChatMessage }
            .forEach { checkAttachmentTypes(it) }
    }

    /**
     * The position indexes listItems directly and must be in range. Only that entry is removed,
     * and any date header next to it stays.
     */
    fun removeMessage(position: Int) {
        listItems.removeAt(position)
        notifyDataSetChanged()
    }

    // Sorts attachments into media, file and audio groups; unknown types are rejected
    private fun checkAttachmentTypes(message: ChatMessage) {
        val media = arrayListOf<ServerAttachment>()
        val files = arrayListOf<ServerAttachment>()
        val audios = arrayListOf<ServerAttachment>()
        // A null or empty attachment list skips the loop, so such messages can never throw here.
        if (!message.attachments.isNullOrEmpty()) {
            for (attachment in message.attachments!!) {
                when (attachment.type) {
                    ServerAttachmentType.IMAGE,
                    ServerAttachmentType.VIDEO,
                    ServerAttachmentType.YOUTUBE -> media.add(attachment)
                    ServerAttachmentType.FILE -> files.add(attachment)
                    ServerAttachmentType.AUDIO -> audios.add(attachment)
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * Acts only when the ids match, and a null conversation id on both sides counts as a match.
     * Only the message whose id equals the seen id is marked. No notify is sent, so its row shows
     * SEEN only when it is next bound.
     */
    fun markSeenMessages(seenModel: ChatSeenModel, conversationId: String?) {
        Timber.d("markSeenMessages")
        if (seenModel.getConversationId() == conversationId) {
            val messageId = seenModel.getMessageId()
            listItems.filter { it.getType() == 1 }
                .map { it as ChatMessage }
                .filter { it.id == messageId }
                .forEach { it.status = MessageStatus.SEEN }
        }
    }

    /**
     * The replacement goes to index 0 instead of the old slot. remove matches by equals, and if
     * nothing matches, the new message is still added.
     */
    private fun updateMessage(foundMessage: ChatMessage, newMessage: ChatMessage) {
        listItems.remove(foundMessage)
        listItems.add(0, newMessage)
        notifyDataSetChanged()
    }

    /**
     * Replaces the entry in place and rebinds just that row. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    fun editMessage(message: ChatMessage, adapterPosition: Int) {
        listItems[adapterPosition] = message
        notifyItemChanged(adapterPosition)
    }

    /**
     * Matches by randomId, so a local copy and its echoed version are treated as the same message.
     */
    fun addMessageIfNotExist(message: ChatMessage, conversationId: String?) {
        Timber.d("addMessageIfNotExist, message $message")
        val foundMessage = listItems.asSequence()
            .filter { it.getType() == 1 }
            .map { it as ChatMessage }
            .find { it.randomId == message.randomId }
        // Case one: a NOT_SENT local copy has come back. The copy is removed, and the new message
        // goes through the full insert path, which includes the date-header check.
        if (foundMessage != null && foundMessage.status == MessageStatus.NOT_SENT) {
            listItems.remove(foundMessage)
            insertFirstAndScroll(message)
            return
        }
        // Case two: any other match goes through updateMessage. Case three: an unknown message is
        // inserted only when it belongs to the open conversation, and messages for other
        // conversations are dropped.
        if (foundMessage != null) {
            updateMessage(foundMessage, message)
        } else if (message.conversationId == conversationId) {
            insertFirstAndScroll(message)
            if (message.status == MessageStatus.NOT_SENT) {
                // A newly seen message that is still NOT_SENT is announced on the default EventBus
                // so that subscribers can resend it.
                EventBus.getDefault().post(ChatRetryMessageEvent(message))
            }
        }
    }

    /**
     * checkAttachmentTypes runs before the insert, so an unknown attachment type throws while the
     * list is still unchanged.
     */
    private fun insertFirstAndScroll(message: ChatMessage) {
        checkAttachmentTypes(message)
        listItems.add(0, message)
        // Runs after the insert, so the list handed to getLastMessage and addNewDateMessageGroup
        // already contains message at index 0.
        if (isMessageFromNewDate(message, listItems.getLastMessage())) {
            addNewDateMessageGroup(message, listItems)
        }
        notifyDataSetChanged()
        onMessageItemClicked.updateIsTyping()
    }

    /**
     * Removes every current item that equals some entry of newItems and adds nothing. For example,
     * newItems holding two headers equal to existing ones removes both. contains is a linear scan,
     * so the cost grows as list size times newItems size.
     */
    fun updateDates(newItems: List<ListItem>) {
        val itemsToRemove = listItems.filter { newItems.contains(it) }
        listItems.removeAll(itemsToRemove)
        notifyDataSetChanged()
    }

    /**
     * Sends no notify call, so the rows already on screen remain until the next notify.
     */
    fun clear() {
        listItems.clear()
    }

    /**
     * Any type other than 0 is cast to ChatMessage. A SIMPLE message with exactly one attachment
     * is typed by that attachment. Other SIMPLE messages go through the preview mapping. Every
     * non-SIMPLE message type becomes a location row.
     */
    override fun getItemViewType(position: Int): Int {
        val currentItem = listItems[position]
        return when (currentItem.getType()) {
            0 -> VIEW_TYPE_DATE
            else -> {
                val currentMessage = currentItem as ChatMessage
                if (currentMessage.getMessageType() == MessageType.SIMPLE) {
                    if (currentMessage.hasOnlyOneAttachment()) {
                        getMessageViewType(currentMessage)
                    } else {
                        getPreviewMessageViewType(currentMessage)
                    }
                } else {
                    if (currentMessage.isOwn()) VIEW_TYPE_MY_LOCATION_MESSAGE
                    else VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE
                }
            }
        }
    }

    /**
     * Example: an own message whose one attachment is IMAGE gives 2, and another user's VIDEO
     * gives 5. If there is no first attachment, firstFile?.type is null, which falls to else and
     * throws.
     */
    private fun getMessageViewType(currentMessage: ChatMessage): Int {
        val firstFile = currentMessage.getFirstAttachment()
        val isMyMessage = currentMessage.isOwn()
        return when (firstFile?.type) {
            ServerAttachmentType.IMAGE -> if (isMyMessage) VIEW_TYPE_MY_IMAGE_MESSAGE else VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE
            ServerAttachmentType.VIDEO -> if (isMyMessage) VIEW_TYPE_MY_VIDEO_MESSAGE else VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE
            ServerAttachmentType.AUDIO -> if (isMyMessage) VIEW_TYPE_MY_AUDIO_MESSAGE else VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE
            ServerAttachmentType.FILE -> if (isMyMessage) VIEW_TYPE_MY_FILE_MESSAGE else VIEW_TYPE_SOMEBODY_FILE_MESSAGE
            ServerAttachmentType.YOUTUBE -> if (isMyMessage) VIEW_TYPE_MY_YOUTUBE_LINK else VIEW_TYPE_SOMEBODY_YOUTUBE_LINK
            else -> throw IllegalStateException("Unknown type of file $firstFile")
        }
    }

    // Messages without an attachment preview are shown as plain text
    private fun getPreviewMessageViewType(currentMessage: ChatMessage): Int {
        val attachmentModel = currentMessage.attachmentModel
            ?: return if (currentMessage.isOwn()) VIEW_TYPE_MY_MESSAGE else VIEW_TYPE_SOMEBODY_MESSAGE
        // When a preview model exists, its type maps to the VIEW_TYPE_MY_* code for that kind. Any
        // unlisted type throws IllegalStateException.
        return when (attachmentModel.type) {
            ServerAttachmentType.IMAGE -> VIEW_TYPE_MY_IMAGE_MESSAGE
            ServerAttachmentType.VIDEO -> VIEW_TYPE_MY_VIDEO_MESSAGE
            ServerAttachmentType.AUDIO -> VIEW_TYPE_MY_AUDIO_MESSAGE
            ServerAttachmentType.FILE -> VIEW_TYPE_MY_FILE_MESSAGE
            ServerAttachmentType.YOUTUBE -> VIEW_TYPE_MY_YOUTUBE_LINK
            else -> throw IllegalStateException("Unknown type of file $attachmentModel")
        }
    }

    /**
     * viewType must be a code produced by getItemViewType. Only the other-user text row and the
     * date row are inflated here. Every other row comes from a mainTemplate factory, and the
     * own-message factories also get onMessageItemClicked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder $viewType")
        val inflater = LayoutInflater.from(parent.context)
        val view: View
        when (viewType) {
            VIEW_TYPE_MY_MESSAGE -> return menuController.mainTemplate.getChatRoomMyMessageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_MESSAGE -> {
                view = inflater.inflate(menuController.mainTemplate.getChatRoomSomebodyMessageLayoutId(), parent, false)
                return SomebodyMessageViewHolder(view, menuController)
            }
            VIEW_TYPE_MY_IMAGE_MESSAGE -> return menuController.mainTemplate.getChatRoomMySingleImageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> return menuController.mainTemplate.getChatRoomSomebodySingleImageViewHolder(menuController, parent)
            // A YouTube link reuses the video holder, since both are media rows with the same
            // layout source.
            VIEW_TYPE_MY_VIDEO_MESSAGE,
            VIEW_TYPE_MY_YOUTUBE_LINK -> return menuController.mainTemplate.getChatRoomMyVideoViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE,
            VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> return menuController.mainTemplate.getChatRoomSomebodyVideoViewHolder(menuController, parent)
            VIEW_TYPE_MY_AUDIO_MESSAGE -> return menuController.mainTemplate.getChatRoomMySingleAudioViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> return menuController.mainTemplate.getChatRoomSomebodySingleAudioViewHolder(menuController, parent)
            VIEW_TYPE_MY_FILE_MESSAGE -> return menuController.mainTemplate.getChatRoomMySingleFileViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> return menuController.mainTemplate.getChatRoomSomebodySingleFileViewHolder(menuController, parent)
            VIEW_TYPE_DATE -> {
                view = inflater.inflate(menuController.mainTemplate.getChatRoomDateLayoutId(), parent, false)
                return DateViewHolder(view)
            }
            VIEW_TYPE_MY_LOCATION_MESSAGE -> return menuController.mainTemplate.getChatRoomMyLocationViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> return menuController.mainTemplate.getChatRoomSomebodyLocationViewHolder(menuController, parent)
            else -> throw IllegalStateException("Unknown view type $viewType")

        }
    }

    /**
     * Dispatches on holder.itemViewType, which was fixed when the holder was created for that
     * code. Each cast must match the class the template factory returns, or it throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("onBindViewHolder $holder")
        if (holder.itemViewType == VIEW_TYPE_DATE) {
            val dateItem = listItems[position] as DateItem
            (holder as DateViewHolder).bind(dateItem)
            return
        }

        // Date rows have already returned, so every remaining position holds a ChatMessage.
        val currentMessage = listItems[position] as ChatMessage
        when (holder.itemViewType) {
            // Only plain own messages receive the selection flag, which is true when this position
            // equals lastSelectedPosition.
            VIEW_TYPE_MY_MESSAGE -> (holder as BaseMyMessageViewHolder).apply {
                bind(
                    currentMessage,
                    listItems.getMessageBackgroundType(position),
                    lastSelectedPosition == position
                )
            }
            VIEW_TYPE_SOMEBODY_MESSAGE -> (holder as SomebodyMessageViewHolder).apply {
                bind(currentMessage, listItems.getMessageBackgroundType(position))
            }
            // Own media rows also receive isUploading(randomId), which comes from the set filled
            // by addUploadingMessageId.
            VIEW_TYPE_MY_IMAGE_MESSAGE -> (holder as BaseMySingleImageMessageViewHolder).apply {
                bind(
                    currentMessage,
                    listItems.getMessageBackgroundType(position),
                    isUploading(currentMessage.randomId)
                )
            }
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> (holder as BaseSomebodySingleImageMessageViewHolder).apply {
                bind(currentMessage, listItems.getMessageBackgroundType(position))
            }
            VIEW_TYPE_MY_VIDEO_MESSAGE,
            VIEW_TYPE_MY_YOUTUBE_LINK -> (holder as BaseMySingleVideoMessageViewHolder).apply {
                bind(
                    currentMessage, listItems.getMessageBackgroundType(position),
                    isUploading(currentMessage.randomId)
                )
            }
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE,
            VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> (holder as BaseSomebodySingleVideoMessageViewHolder).apply {
                bind(currentMessage, listItems.getMessageBackgroundType(position))
            }
            // Each audio bind passes a new listener. All of these listeners write to the same
            // currentAudioView field in this adapter.
            VIEW_TYPE_MY_AUDIO_MESSAGE -> (holder as BaseMySingleAudioMessageViewHolder).apply {
                bind(
                    currentMessage,
                    listItems.getMessageBackgroundType(position),
                    isUploading(currentMessage.randomId),
                    onAudioPlayPauseClicked()
                )
            }
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> (holder as BaseSomebodySingleAudioMessageViewHolder).apply {
                bind(
                    currentMessage,
                    listItems.getMessageBackgroundType(position),
                    onAudioPlayPauseClicked()
                )
            }
            VIEW_TYPE_MY_FILE_MESSAGE -> (holder as BaseMySingleFileMessageViewHolder).apply {
                bind(
                    currentMessage,
                    listItems.getMessageBackgroundType(position),
                    isUploading(currentMessage.randomId)
                )
            }
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> (holder as BaseSomebodySingleFileMessageViewHolder).apply {
                bind(currentMessage, listItems.getMessageBackgroundType(position))
            }
            VIEW_TYPE_MY_LOCATION_MESSAGE -> (holder as BaseMyLocationMessageViewHolder).apply {
                bind(currentMessage, listItems.getMessageBackgroundType(position))
            }
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> (holder as BaseSomebodyLocationMessageViewHolder).apply {
                bind(currentMessage, listItems.getMessageBackgroundType(position))
            }
        }
    }

    /**
     * Rebinds the newly chosen row and the previous one, then records the new position. For
     * example, choosing 3 and then 7 rebinds 7 and 3 and leaves lastSelectedPosition at 7.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    override fun getItemCount() = listItems.size

    /**
     * When view X is pressed, the previously tracked view is stopped unless it is X, and then X
     * becomes the tracked view. As a result, the adapter tracks at most one audio view at a time.
     */
    private fun onAudioPlayPauseClicked(): AudioView.OnPlayPauseClickListener {
        return object : AudioView.OnPlayPauseClickListener {
            override fun onPlayPauseClicked(currentAudioView: AudioView) {
                stopPlaying(currentAudioView)
                this@ChatRoomAdapter.currentAudioView = currentAudioView
            }
        }
    }

    /**
     * Returns without calling stop() if nothing is tracked or if the pressed view is the tracked
     * one, so stop() is never called on the view being pressed.
     */
    private fun stopPlaying(stopingView: AudioView) {
        val audioView = currentAudioView ?: return
        if (audioView == stopingView) return

        audioView.stop()
    }

   /**
    * Stops the tracked view but keeps the reference, so a later press still compares against it.
    */
   fun stopPlaying() {
       val audioView = currentAudioView ?: return
       audioView.stop()
    }
}
