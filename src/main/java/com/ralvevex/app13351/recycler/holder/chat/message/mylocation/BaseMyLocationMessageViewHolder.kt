/*
 * Binds location chat messages into a RecyclerView row. The shared setup happens here, and
 * subclasses add their own views. bind sets the background, the address and the send status, then
 * calls setListeners last. Subclasses override bind and setListeners and call super first. Tapping
 * the container posts a map event on the default EventBus, and the retry button hands the message
 * to the adapter callback.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app13351.util.setupMessageBackground
import org.greenrobot.eventbus.EventBus

abstract class BaseMyLocationMessageViewHolder(root: View, protected val menuController: MenuController, protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    /**
     * Looked up once per holder and reused on every rebind; protected so subclasses can recolour
     * these views or attach listeners to them.
     */
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, true)

        // Cleared before applying the new message because holders are recycled; when location is
        // null the address stays empty instead of showing an earlier message's address.
        addressTv.text = null
        model.location?.let {
            addressTv.text = it.address
        }

        // ChatMessageStatusHelper receives the date view, the retry button and the brand colour.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    /**
     * Runs at the end of every bind, so each rebind replaces the listeners and they capture the
     * message just bound rather than an earlier one.
     */
    protected open fun setListeners(chatMessage: ChatMessage) {
        messageContainer.setOnClickListener {
            // Posts an OpenMapEvent with the coordinates on the default EventBus. Nothing is posted
            // when the location or its coordinates are null.
            chatMessage.location?.coordinates?.let { EventBus.getDefault().post(OpenMapEvent(it)) }
        }
        // Overrides must call super, or the map and retry handlers are lost.
        retryBtn.setOnClickListener {
            onMessageItemClicked.onRetryClicked(chatMessage)
        }
    }
}
