/*
 * Blueberry variant of the essential-style new-post screen. It picks its own layout and
 * link-preview view, and tints the send icon with the brand color or a fixed blue depending on
 * whether the text is empty.
 */
package com.ralvevex.app13351.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.view.feed.BaseNewPostOgView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryNewPostOgView

class BlueberryNewPostFragment : BaseEssentialStyleNewPostFragment() {

    override val layoutRes = R.layout.fragment_new_post_blueberry

    /**
     * A custom getter, so every read builds a new preview view. The fragment must be attached,
     * since context!! throws otherwise.
     */
    override val ogView: BaseNewPostOgView get() {
        return BlueberryNewPostOgView(context!!)
    }

    /**
     * Tinting runs after super, which has just set the grey icon, so the brand color replaces the
     * grey.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendImage.drawable.colorizeDrawable(menuController.brandColor)
    }

    /**
     * An empty description gives the brand color. Any text, even a single space, gives the
     * blueberry blue.
     */
    override fun initSendImageColor(desc: String) {
        val drawableColor = if (desc.isEmpty()) {
            menuController.brandColor
        } else {
            ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
        }
        sendImage.drawable.colorizeDrawable(drawableColor)
    }

    companion object {

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): BlueberryNewPostFragment {
            val fragment = BlueberryNewPostFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(EDITING_FEED_EXTRA, editingFeed)
            }
            return fragment
        }
    }
}
