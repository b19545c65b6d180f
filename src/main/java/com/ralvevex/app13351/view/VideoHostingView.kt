package com.ralvevex.app13351.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app13351.model.file.ServerAttachmentType

/**
 * Web view for a video kept on a hosting service (YouTube, Youku): the video's embed url is shown
 * in a frame that fills the view. Any other type just loads the url.
 */
class VideoHostingView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(url: String?, type: ServerAttachmentType) {
        if (url == null) return
        settings.javaScriptEnabled = true
        webChromeClient = WebChromeClient()
        webViewClient = WebViewClient()
        if (type == ServerAttachmentType.YOUTUBE || type == ServerAttachmentType.YOUKU) {
            val page = "<html><body style=\"margin:0\"><iframe width=\"100%\" height=\"100%\" src=\"$url\" " +
                    "frameborder=\"0\" allowfullscreen></iframe></body></html>"
            loadData(page, "text/html", "utf-8")
        } else {
            loadUrl(url)
        }
    }
}
