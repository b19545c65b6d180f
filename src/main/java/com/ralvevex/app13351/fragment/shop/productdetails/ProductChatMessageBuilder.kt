/*
 * Builds the opening chat message for a product. The text is the product name, the formatted price
 * and a line separator, followed by the simple description or a fallback string resource. If the
 * product has a first file, its attachment type decides how a ServerAttachment is filled in and
 * attached. Image, video and YouTube files are handled, and any other type throws. With no first
 * file, the message is returned as text only.
 */
package com.ralvevex.app13351.fragment.shop.productdetails

import android.content.Context
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.chat.ChatInitialMessage
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.geekFile.typeOfAttachment
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.productdetails.product.firstFile
import com.ralvevex.app13351.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {
    
    fun build(context: Context, product: ProductModel, currentFormattedPrice: String): ChatInitialMessage {
        val productName = product.name
        // For the name "Lamp" and the price "12.00", the text is "Lamp 12.00", a platform line
        // break, and then the description, or the NO_DESCRIPTION string when simpleDescription()
        // returns null.
        val initialMessage = StringBuilder(productName + " " + currentFormattedPrice + System.getProperty("line.separator")).append(product.simpleDescription() 
                ?: context.getString(R.string.NO_DESCRIPTION)).toString()
        val chatModel = ChatInitialMessage(initialMessage)
        product.firstFile()?.let {
            when (it.typeOfAttachment()) {
                ServerAttachmentType.IMAGE -> {
                    val attachment = ServerAttachment()
                    attachment.type = ServerAttachmentType.IMAGE
                    attachment.fileName = it.imageName
                    attachment.displayName = "$productName.jpg"
                    chatModel.attachment = attachment
                }
                
                // For video, fileName holds the video and thumbnail holds the image name, while
                // the display name gets an .mp4 suffix.
                ServerAttachmentType.VIDEO -> {
                    val attachment = ServerAttachment()
                    attachment.type = ServerAttachmentType.VIDEO
                    attachment.displayName = "$productName.mp4"
                    attachment.thumbnail = it.imageName
                    attachment.fileName = it.videoName
                    chatModel.attachment = attachment
                }

                // YouTube stores the url as fileName and videoName as the display name, and it is
                // the only case that copies mediaSize.
                ServerAttachmentType.YOUTUBE -> {
                    val attachment = ServerAttachment()
                    attachment.type = ServerAttachmentType.YOUTUBE
                    attachment.displayName = it.videoName
                    attachment.fileName = it.url
                    attachment.thumbnail = it.imageName
                    attachment.mediaSize = it.mediaSize
                    chatModel.attachment = attachment
                }

                else -> throw IllegalArgumentException()
            }
        }
        return chatModel
    }
}
