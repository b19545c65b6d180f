/*
 * Renders a chat message sent by someone else. bind styles the bubble, loads the sender's avatar,
 * shows the body and time, and then attaches the avatar click listener. The MenuController passed
 * in at construction supplies the template colours, the image downloader and navigation.
 */
package com.ralvevex.app13351.recycler.holder.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.MemberType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.util.getDefaultTime
import com.ralvevex.app13351.util.setupMessageBackground
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.isVisible
import com.ralvevex.app13351.util.extension.android.visibleIf

class SomebodyMessageViewHolder(root: View, private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val messageTv: TextView = root.findViewById(R.id.message)
    private val messageContainer: View = root.findViewById(R.id.message_container)
    private val userPhotoCardView: CardView = root.findViewById(R.id.user_photo_card_view)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Background setup runs before the tint on the next line, so the colour applies to the
        // container's background as this call leaves it.
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, userPhotoCardView, false)

        messageContainer.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))

        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)

        val messageBody = model.body
        // A null or empty body hides the text view and leaves its text untouched, so stale text
        // from a recycled holder stays but is not shown.
        messageTv.visibleIf(!messageBody.isNullOrEmpty())
        if (messageTv.isVisible())
            messageTv.text = messageBody

        messageDate.text = model.createdOn.getDefaultTime()

        setListeners(model)
    }

    /**
     * Called on every bind, so the listener captures the current model and replaces the one set
     * for an earlier binding.
     */
    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only CLIENT owners open a profile; taps on other member types do nothing.
            if (owner.memberType == MemberType.CLIENT)
                menuController.navigationController.goProfile(owner.id)
        }
    }
}
