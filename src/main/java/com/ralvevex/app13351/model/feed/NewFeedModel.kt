/*
 * A draft of a new post filled in field by field; both the attachment list and its elements may be
 * null.
 */
package com.ralvevex.app13351.model.feed

import com.ralvevex.app13351.model.OpenGraph
import com.ralvevex.app13351.model.serverattachment.ServerAttachment

data class NewFeedModel(var description: String? = null,
                        var attachments: List<ServerAttachment?>? = null,
                        var openGraph: OpenGraph? = null)
