/*
 * Binds a feed item whose body is a hosted video: the first attachment's thumbnail, an expandable
 * description, and a tap on the whole view that opens the attachment in a fullscreen web view. The
 * base bindModel runs first, so the shared fields are set before the video parts are bound. The
 * menu controller must already be set for the thumbnail download.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.FullscreenWebViewActivity
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.ExpandableTextView

abstract class BaseFeedVideoHostingView : BaseFeedView {

    private val imageView: ImageView by view(R.id.imageView)
    private val text: ExpandableTextView by view(R.id.text)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initWebView(model)
    }

    private fun initWebView(feedModel: FeedModel) {
        // A null or empty attachment list yields a null attachment, so the placeholder is
        // shown.
        val attachment = feedModel.attachments?.firstOrNull()
        menuController
                .imageDownloader
                .downloadArtyGeekImage(
                        imageView,
                        attachment?.thumbnail,
                        R.drawable.image_placeholder)

        text.text = feedModel.description

        // Each bind replaces the listener, which captures that bind's attachment. A tap does
        // nothing when there is no attachment or its URL is null.
        setOnClickListener {
            if (attachment != null && attachment.url != null) {
                FullscreenWebViewActivity.startMe(rootView.context, attachment)
            }
        }
    }
}
