/*
 * Shows one social-link icon. The icon is loaded through the image downloader of the BaseContract
 * passed in, and its background is tinted with the contract's brand color.
 */
package com.ralvevex.app13351.recycler.holder.about

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.model.about.SocialLink
import com.ralvevex.app13351.util.openUrl
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape

class ItemSocialLinkViewHolder(
    itemView: View,
    private val baseContract: BaseContract)
    : RecyclerView.ViewHolder(itemView) {

    private val socialLinkIv = itemView.findViewById<ImageView>(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) {
        // R.drawable.ic_social_placeholder is handed to the downloader along with the icon path
        // and the target view.
        baseContract.imageDownloader.downloadSimpleImage(socialAccount.iconPath, R.drawable.ic_social_placeholder,
                socialLinkIv)
        socialLinkIv.colorizeBackgroundShape(baseContract.brandColor)
        // A tap opens the link's url from the view's own context, and each bind replaces the
        // previous tap handler.
        socialLinkIv.setOnClickListener {
            socialLinkIv.context.openUrl(socialAccount.url)
        }
    }
}
