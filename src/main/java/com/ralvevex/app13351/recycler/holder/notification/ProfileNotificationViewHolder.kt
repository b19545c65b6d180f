/*
 * Shows one profile notification row with an avatar, the acting user's full name, the action text
 * and a relative timestamp. Views are looked up once at construction. Each bind refills all four
 * views from the model, with the avatar loaded through the menu controller's image downloader.
 */
package com.ralvevex.app13351.recycler.holder.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app13351.model.account.mynotoficationmodel.fullName
import com.ralvevex.app13351.util.getRelativeTime

import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val userAvatarView: CircleImageView = root.findViewById(R.id.profile_user_avatar)
    private val userFullNameView: TextView = root.findViewById(R.id.profile_user_full_name)
    private val actionDescriptionView: TextView = root.findViewById(R.id.profile_action_description)
    private val actionTimeView: TextView = root.findViewById(R.id.profile_action_time)

    fun bind(model: MyNotificationModel) {
        // A null or empty avatar name shows the local user placeholder. Otherwise the named image
        // is downloaded into the circular avatar view, with the generic image placeholder passed
        // for the download.
        model.userAvatarName?.takeIf { it.isNotEmpty() }?.let { userAvatarName ->
            menuController.imageDownloader.downloadArtyGeekImage(
                target = userAvatarView,
                imageName = userAvatarName,
                placeholderId = R.drawable.image_placeholder
            )
        } ?: userAvatarView.setImageResource(R.drawable.placeholder_user_image)
        // The name comes from the model's fullName extension rather than a single field.
        userFullNameView.text = model.fullName()
        actionDescriptionView.text = model.action
        // The time text is computed from actionTime by getRelativeTime, not shown raw.
        actionTimeView.text = getRelativeTime(model.actionTime)
    }
}
