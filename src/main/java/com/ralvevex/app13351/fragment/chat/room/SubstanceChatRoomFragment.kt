/*
 * Fits the shared chat room screen with a layout that has a collapsible toolbar wrapper around the
 * base toolbar. It puts the title on that wrapper, sets the message field's padding from a
 * dimension resource, and starts with the toolbar collapsed.
 */
package com.ralvevex.app13351.fragment.chat.room

import android.os.Bundle
import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    /**
     * Unlike the other room style, the title goes to the wrapper layout instead of the plain
     * toolbar.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super runs first, so messageEdit and the toolbar set up by the base class exist before
        // the padding is changed and the toolbar is collapsed.
        super.onViewCreated(view, savedInstanceState)
        initEditTextPadding()
        substanceToolbar.collapseToolbar()
    }

    private fun initEditTextPadding() {
        // One dimension value, converted to whole pixels, is used for all four sides.
        val padding = resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding)
        messageEdit.setPadding(padding, padding, padding, padding)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_room_substance
    }

    companion object {
        fun newInstance(conversationData: ChatConversationData) = SubstanceChatRoomFragment().apply {
            arguments = getChatConversationArgBundle(conversationData)
        }
    }
}
