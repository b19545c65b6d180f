/*
 * Binds one login option to an image button: the option's active flag picks the background, the
 * shared image downloader loads its icon, and taps are forwarded to the listener passed in by the
 * adapter.
 */
package com.ralvevex.app13351.recycler.adapter.login

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.model.network.LoginTypeModel
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape

class LoginSocialViewHolder(
        itemView: View,
        private val baseContract: BaseContract,
        private val listener: (LoginTypeModel) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val socialLoginIv: ImageView = itemView.findViewById(R.id.socialLoginIv)

    fun bind(loginTypesModel: LoginTypeModel) {
        loadBackground(loginTypesModel.isActive)
        loadSocialLogo(loginTypesModel.iconPath)
        socialLoginIv.setOnClickListener {
            listener.invoke(loginTypesModel)
        }
    }

    private fun loadBackground(active: Boolean) {
        // Active options take the template's background; inactive ones instead get their
        // background shape tinted with the inactive social icon color.
        if (active) {
            baseContract.mainTemplate.loadViewBackground(socialLoginIv, baseContract)
        } else {
            socialLoginIv.colorizeBackgroundShape(ContextCompat.getColor(socialLoginIv.context, R.color.social_icon_inactive_bg))
        }
    }

    private fun loadSocialLogo(iconPath: String?) {
        // The placeholder drawable is passed along with a path that may be null.
        baseContract.imageDownloader.downloadSimpleImage(iconPath,
                R.drawable.ic_social_placeholder, socialLoginIv)
    }
}
