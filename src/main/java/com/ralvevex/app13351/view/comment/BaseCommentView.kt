/*
 * Builds a vertical comment row from a layout its subclass picks, then fills avatar, name, date
 * and text from a CommentModel. Callers set the image downloader and menu controller before
 * setData, which needs the downloader for the avatar and the controller when a profile click
 * fires. Subclasses call super.setData first, then add to the bound row or replace parts of it.
 */
package com.ralvevex.app13351.view.comment

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.ImageDownloader
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.comment.commentmodel.isClient
import com.ralvevex.app13351.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.getFullSpaceDateTime
import de.hdodenhof.circleimageview.CircleImageView

open class BaseCommentView @JvmOverloads constructor(
    val layoutId: Int,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val userLogoView: CircleImageView by view(R.id.user_logo)
    protected val userNameView: TextView by view(R.id.user_name)
    protected val dateView: TextView by view(R.id.date)
    protected val commentView: TextView by view(R.id.user_comment)

    private var imageDownloader: ImageDownloader? = null
    private var menuController: MenuController? = null

    init {
        orientation = LinearLayout.VERTICAL
        // Inflates into this view as parent, so the layout's views become children of the row;
        // this happens once, at construction.
        inflate(context, layoutId, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    open fun setData(model: CommentModel) {
        // A null owner counts as empty too and gets the local placeholder. Otherwise the
        // downloader loads the image name, with image_placeholder as fallback; with no downloader
        // set, the logo is left unchanged.
        if (model.commentOwner?.imageName.isNullOrEmpty()) {
            userLogoView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            imageDownloader?.downloadArtyGeekImage(userLogoView, model.commentOwner?.imageName, R.drawable.image_placeholder)
        }
        if (model.isClient()) {
            // Clicking needs setMenuController to have been called and an owner id, or it throws.
            val profileListener = OnClickListener { menuController!!.navigationController.goProfile(model.commentOwner?.id!!) }
            userNameView.setOnClickListener(profileListener)
            userLogoView.setOnClickListener(profileListener)
        } else {
            // Clearing both listeners stops a reused view from opening a profile bound earlier.
            userNameView.setOnClickListener(null)
            userLogoView.setOnClickListener(null)
        }
        userNameView.text = model.commentOwner?.userName ?: context.getText(R.string.UNKNOWN)
        dateView.text = getFullSpaceDateTime(model.createdOn)
        commentView.text = model.text
        commentView.makeTextViewWithHyperlink()
    }

}
