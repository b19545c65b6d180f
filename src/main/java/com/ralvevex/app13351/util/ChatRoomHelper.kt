/*
 * Builds the chat room list of messages and date headers, and picks how each bubble and image is
 * shaped. consolidateMessages groups messages by the value getDate gives for each timestamp. The
 * latest day comes first, and each day's messages come before its DateItem. addNewDateMessageGroup
 * adds new items at the front in the same layout, and getLastMessage reads from the front.
 * getMessageBackgroundType compares each message with its neighbours to choose SINGLE, TOP, MIDDLE
 * or BOTTOM. The two setup functions turn that choice into a background drawable, user photo
 * visibility and image corner radii.
 */
package com.ralvevex.app13351.util

import android.view.View
import androidx.cardview.widget.CardView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.Location
import com.ralvevex.app13351.model.chat.DateItem
import com.ralvevex.app13351.model.chat.ListItem
import com.ralvevex.app13351.model.chat.MemberType
import com.ralvevex.app13351.model.chat.MessageStatus
import com.ralvevex.app13351.model.chat.MessageType
import com.ralvevex.app13351.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13351.model.chat.chatmember.ChatMember
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection
import com.joooonho.SelectableRoundedImageView
import java.util.Date
import java.util.TreeMap

/**
 * Messages within one day keep their input order. For example, two messages A1 and A2 on one day
 * and B1 on a later day give B1, B's date, A1, A2, A's date.
 */
fun consolidateMessages(messages: List<ChatMessage>): List<ListItem> {
    val grouped = ArrayList<ListItem>()
    val groupedHashMap = groupDataIntoHashMap(messages)
    val chatMessageKeysIterable = ArrayList(groupedHashMap.keys)
    // The TreeMap keys go up by date, so walking the indices in reverse puts the latest day first.
    for (i in chatMessageKeysIterable.indices.reversed()) {
        val date = chatMessageKeysIterable[i]
        val dateItem = DateItem()
        dateItem.date = date
        val messagesFromHashMap = groupedHashMap[date]
        grouped.addAll(messagesFromHashMap!!)
        grouped.add(dateItem)
    }
    return grouped
}

/**
 * Compares the getDate values of the two creation times. lastMessage is asserted non-null, so
 * callers must pass an existing message.
 */
fun isMessageFromNewDate(newChatMessage: ChatMessage, lastMessage: ChatMessage?): Boolean {
    val newMessageDate = getDate(newChatMessage.createdOn)
    val lastMessageDate = getDate(lastMessage!!.createdOn)
    return newMessageDate != lastMessageDate
}

/**
 * Returns the first chat message found from index 0, skipping date items, or null when the list
 * has no messages.
 */
fun List<ListItem>.getLastMessage(): ChatMessage? {
    val listItems = this
    // item type 1 marks a chat message
    val item = listItems.firstOrNull { it.type == 1 }
    return item as ChatMessage?
}

/**
 * Returns true only when the list has three or more items, because the size must be strictly
 * greater than MIN_SIZE_OF_ITEMS_LIST.
 */
fun List<ListItem>.isExistMoreThenOneMessage(): Boolean {
    val listItems = this
    return !isEmptyOrNullCollection(listItems) && listItems.size > MIN_SIZE_OF_ITEMS_LIST
}

/**
 * Builds a local message from this draft with id 0, the current time and status NOT_SENT. Its
 * owner is a CLIENT member with userId. conversationId must not be null, or the assertion throws.
 */
fun ChatCreateMessage.getMessageForPreview(attachmentModel: AttachmentModel?, messageType: MessageType, location: Location?, userId: Int): ChatMessage {
    val chatCreateMessage = this
    val member = ChatMember(userId, MemberType.CLIENT)
    return ChatMessage(0,
            System.currentTimeMillis(),
            true, MessageStatus.NOT_SENT,
            member, messageType,
            chatCreateMessage.conversationId!!,
            chatCreateMessage.randomId,
            chatCreateMessage.body,
            location,
            null,
            chatCreateMessage.members,
            attachmentModel)
}

/**
 * SINGLE rounds all four corners. Each grouped position sets to 0 the corners facing the
 * neighbouring bubbles of the same sender. Mine and other messages are mirrored: for TOP, mine
 * sets the second radius to 0 and the other sets the first.
 */
fun setupImageMsgBackground(menuController: MenuController, imageView: SelectableRoundedImageView, messageBackgroundType: BackgroundType, isMineMsg: Boolean) {
    val cornerRadiusDP = menuController.mainTemplate.getChatRoomImgCornerRadiusDp(menuController.activity)
    when (messageBackgroundType) {
        BackgroundType.SINGLE -> imageView.setCornerRadiiDP(cornerRadiusDP, cornerRadiusDP, cornerRadiusDP, cornerRadiusDP)
        BackgroundType.TOP -> {
            if (isMineMsg) imageView.setCornerRadiiDP(cornerRadiusDP, 0f, cornerRadiusDP, cornerRadiusDP)
            else imageView.setCornerRadiiDP(0f, cornerRadiusDP, cornerRadiusDP, cornerRadiusDP)
        }
        BackgroundType.BOTTOM -> {
            if (isMineMsg) imageView.setCornerRadiiDP(cornerRadiusDP, cornerRadiusDP, cornerRadiusDP, 0f)
            else imageView.setCornerRadiiDP(cornerRadiusDP, cornerRadiusDP, 0f, cornerRadiusDP)
        }
        BackgroundType.MIDDLE -> {
            if (isMineMsg) imageView.setCornerRadiiDP(cornerRadiusDP, 0f, cornerRadiusDP, 0f)
            else imageView.setCornerRadiiDP(0f, cornerRadiusDP, 0f, cornerRadiusDP)
        }
    }
}

/**
 * Passes null as userLogo, so SINGLE and TOP leave the photo unchanged, while MIDDLE and BOTTOM
 * pass null on to setUserPhotoVisibility.
 */
fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType, messageView: View, isMineMsg: Boolean) {
    setupMessageBackground(menuController, backgroundType, messageView, null,  isMineMsg)
}

fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType, messageView: View, userLogo: CardView?, isMineMsg: Boolean) {
    val mainTemplate = menuController.mainTemplate
    when (backgroundType) {
        BackgroundType.SINGLE -> {
            val singleBgRes = if (isMineMsg) mainTemplate.getChatRoomMineSingleBgDrawable()
            else mainTemplate.getChatRoomOtherSingleBgDrawable()
            messageView.setBackgroundResource(singleBgRes)
            // SINGLE and TOP always show a given logo, while MIDDLE and BOTTOM leave the choice to
            // setUserPhotoVisibility.
            if (userLogo != null) userLogo.visibility = View.VISIBLE
        }
        BackgroundType.TOP -> {
            val topBgRes = if (isMineMsg) mainTemplate.getChatRoomMineTopBgDrawable()
            else mainTemplate.getChatRoomOtherTopBgDrawable()
            messageView.setBackgroundResource(topBgRes)
            if (userLogo != null) userLogo.visibility = View.VISIBLE
        }
        BackgroundType.MIDDLE -> {
            val middleBgRes = if (isMineMsg) mainTemplate.getChatRoomMineMiddleBgDrawable()
            else mainTemplate.getChatRoomOtherMiddleBgDrawable()
            messageView.setBackgroundResource(middleBgRes)
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
        BackgroundType.BOTTOM -> {
            val bottomBgRes = if (isMineMsg) mainTemplate.getChatRoomMineBottomBgDrawable()
            else mainTemplate.getChatRoomOtherBottomBgDrawable()
            messageView.setBackgroundResource(bottomBgRes)
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
    }
}

/**
 * The item at position must be a ChatMessage, or the cast fails. A neighbour counts only if it has
 * type 1 and the same owner id, so a DateItem breaks a run. Example: in the list message(owner 5),
 * message(owner 5), DateItem, index 0 has no previous item and a matching next item, so it gets
 * TOP. Index 1 has a matching previous item and a DateItem after it, so it gets BOTTOM.
 */
fun List<ListItem>.getMessageBackgroundType(position: Int): BackgroundType {
    val listItems = this
    val previousPosition = position - 1
    val previousItem = if (previousPosition < 0) null else listItems[previousPosition]
    val nextPosition = position + 1
    val nextItem = if (nextPosition < listItems.size) listItems[nextPosition] else null
    var backgroundType = BackgroundType.SINGLE
    val currentOwnerId = (listItems[position] as ChatMessage).owner.id

    if (previousItem == null) {
        if (nextItem == null) {
            backgroundType = BackgroundType.SINGLE
        } else {
            val isMessageFromSameNextSender = (nextItem.type == 1) && (nextItem as ChatMessage).owner.id == currentOwnerId
            backgroundType = if (isMessageFromSameNextSender) BackgroundType.TOP else BackgroundType.SINGLE
        }
    } else {
        if (nextItem != null) {
            val isMessageFromSamePreviousSender = (previousItem.type == 1) && (previousItem as ChatMessage).owner.id == currentOwnerId
            val isMessageFromSameNext = (nextItem.type == 1) && (nextItem as ChatMessage).owner.id == currentOwnerId
            if (!isMessageFromSamePreviousSender && !isMessageFromSameNext) {
                backgroundType = BackgroundType.SINGLE
            } else if (isMessageFromSamePreviousSender && isMessageFromSameNext) {
                backgroundType = BackgroundType.MIDDLE
            } else if (isMessageFromSamePreviousSender) {
                backgroundType = BackgroundType.BOTTOM
            } else if (isMessageFromSameNext) {
                backgroundType = BackgroundType.TOP
            }

        } else {
            backgroundType = BackgroundType.TOP
        }
    }

    return backgroundType
}

/**
 * Adding the date first and then the message, both at index 0, leaves the message at 0 and its
 * date at 1. This matches the order consolidateMessages produces.
 */
fun addNewDateMessageGroup(message: ChatMessage, listItems: MutableList<ListItem>) {
    val dateItem = DateItem()
    dateItem.date = getDate(message.createdOn)
    listItems.add(0, dateItem)
    listItems.add(0, message)
}

/**
 * The TreeMap keeps keys in ascending Date order, and consolidateMessages relies on this when it
 * walks them backwards.
 */
private fun groupDataIntoHashMap(chatMessages: List<ChatMessage>): TreeMap<Date, MutableList<ChatMessage>> {
    val groupedHashMap = TreeMap<Date, MutableList<ChatMessage>>()
    for (model in chatMessages) {
        val hashMapKey = getDate(model.createdOn)
        if (groupedHashMap.containsKey(hashMapKey)) {
            val list = groupedHashMap[hashMapKey]
            list?.add(model)
        } else {
            val list = ArrayList<ChatMessage>()
            list.add(model)
            groupedHashMap[hashMapKey] = list
        }
    }

    return groupedHashMap
}

private const val MIN_SIZE_OF_ITEMS_LIST = 2
