/*
 * Fits the shared chat room screen with its own layout, a toolbar and status bar styled through
 * the menu controller, and a hint in the message field.
 */
package com.ralvevex.app13351.fragment.chat.room

import android.os.Bundle
import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatRoomFragment : BaseChatRoomFragment() {

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // view!! throws if the fragment has no view yet, so initToolbar may only be called once
        // the view is created.
        val statusBar = view!!.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_room_blueberry
    }

    companion object {
        /**
         * The conversation is packed into the arguments bundle, which Android keeps when it
         * recreates the fragment.
         */
        fun newInstance(conversationData: ChatConversationData) = BlueberryChatRoomFragment().apply {
            arguments = getChatConversationArgBundle(conversationData)
        }
    }
}
