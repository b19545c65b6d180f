/*
 * Text message holder with an avatar and an edit button that appears only for the selected
 * message. Tapping the text or the row toggles selection through the adapter callback. After the
 * adapter rebinds, isSelected decides whether the button shows. Tapping edit hides the button and
 * starts editing.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.isVisible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.view.substance.SubstanceMenuView

class SubstanceMyMessageViewHolder(root: View, menuController: MenuController, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogoIv: ImageView = root.findViewById(R.id.user_logo)
    private val editMessageBtn: SubstanceMenuView = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        // The owner's imageName is loaded into the avatar, with placeholder_user_image passed as
        // the placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, model.owner.imageName, R.drawable.placeholder_user_image)
        // The button is shown only while isSelected is true, and every rebind resets its text and
        // icon.
        editMessageBtn.visibleIf(isSelected)
        editMessageBtn.setText(R.string.EDIT)
        editMessageBtn.setIcon(R.drawable.ic_edit_substance)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        // messageTv gets its own listener because its click handler would otherwise take taps on
        // the text away from the row.
        messageTv.setOnClickListener { selectMessage() }
        root.setOnClickListener { selectMessage() }

        editMessageBtn.setOnClickListener {
            // The button is hidden at once, before the callback runs, so the next tap on the row
            // selects again instead of clearing the selection.
            editMessageBtn.gone()
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

    // A second tap while the edit button is shown clears the selection.
    private fun selectMessage() {
        // Example: tapping a row at position 3 while the button is hidden sends 3; after the
        // rebind shows the button, the next tap sends NO_POSITION.
        onMessageItemClicked.selectMessage(if (editMessageBtn.isVisible()) RecyclerView.NO_POSITION else adapterPosition)
    }
}
