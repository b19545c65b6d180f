/*
 * Shows a ServerAttachment full screen. startMe puts the attachment's URL and ServerAttachmentType
 * into the intent, and onCreate hands both to VideoHostingView.setupWebView.
 */
package com.ralvevex.app13351.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseActivity
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.VideoHostingView

/**
 * Shows a hosted attachment (a YouTube or Youku video) full screen in a web view, from its URL.
 */
class FullscreenWebViewActivity : BaseActivity() {

    private val videoHostingView: VideoHostingView by view(R.id.videoHostingView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_fullscreen_web_view)
        // The activity must be started through startMe. The type extra is cast without a null
        // check, so an intent lacking it makes onCreate throw.
        videoHostingView.setupWebView(intent.getStringExtra(URL_EXTRA),
                intent.getSerializableExtra(TYPE_EXTRA) as ServerAttachmentType)
    }

    companion object {

        private const val URL_EXTRA = "URL_EXTRA"
        private const val TYPE_EXTRA = "TYPE_EXTRA"

        fun startMe(context: Context, attachment: ServerAttachment) {
            context.startActivity(Intent(context, FullscreenWebViewActivity::class.java)
                    .putExtra(URL_EXTRA, attachment.url)
                    .putExtra(TYPE_EXTRA, attachment.type))
        }
    }
}
