/*
 * Builds the Violet-styled new-post screen on BaseEssentialStyleNewPostFragment: it supplies its
 * layout and preview view, shows the stored account's user name, and tints the send icon grey or
 * green depending on whether the description is empty. Unlike the Substance variant, it styles its
 * view after super.onViewCreated. newInstance stores the feed to edit under the same base-class
 * argument key.
 */
package com.ralvevex.app13351.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.account.acountmodel.userName
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.feed.BaseNewPostOgView
import com.ralvevex.app13351.view.feed.violet.VioletNewPostOgView

class VioletNewPostFragment : BaseEssentialStyleNewPostFragment() {
    private val userNameView: TextView by view(R.id.userName)

    override val layoutRes: Int = R.layout.fragment_new_post_violet
    override val ogView: BaseNewPostOgView
        get() = VioletNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The icon starts grey, the same colour initSendImageColor picks for an empty description.
        sendImage.drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.violet_grey))
        val account = menuController.accountManager.restoreAccount()
        // Falls back to the UNKNOWN string resource when restoreAccount() returns null.
        val hint = account?.userName() ?: getString(R.string.UNKNOWN)
        userNameView.text = hint
    }

    override fun initSendImageColor(desc: String) {
        // An empty description ("") gives violet_grey, and any other text, even a single space,
        // gives violet_green.
        val color = if (desc.isEmpty()) {
            ContextCompat.getColor(context!!, R.color.violet_grey)
        } else {
            ContextCompat.getColor(context!!, R.color.violet_green)
        }
        sendImage.drawable.colorizeDrawable(color)
    }

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): VioletNewPostFragment {
            return VioletNewPostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }
}
