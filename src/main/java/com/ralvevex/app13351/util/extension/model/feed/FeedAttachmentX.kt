package com.ralvevex.app13351.util.extension.model.feed

import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.serverattachment.ServerAttachment

fun FeedModel.getFirstAttachment(): ServerAttachment? = firstAttachment
