/*
 * Builds its avatar and two text lines in code. One of two calls then fills it: setUserAccount
 * with an account, or setNoUserAccount with the placeholder image and the sign-in texts. The
 * avatar is downloaded only if setMenuController ran earlier, so the controller must be set before
 * the account for the picture to load. The name and e-mail are set either way.
 */
package com.ralvevex.app13351.view.substance

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.account.acountmodel.userName
import com.ralvevex.app13351.util.dp2px

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Header of the substance drawer: the signed-in user's avatar, name and e-mail, or a sign-in
 * prompt when nobody is signed in.
 */
class SubstanceDrawerUserProfileView @JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet? = null,
                                                               defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only when the drawer shows the profile; a hidden view still gets the account.
     */
    private var menuController: MenuController? = null
    private val avatarView = CircleImageView(context)
    private val nameView = TextView(context)
    private val subtitleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 48 dp is converted to pixels for the current density. The same value is used for width
        // and height, so the round avatar stays square rather than stretched.
        val avatarSize = dp2px(resources, 48f)
        addView(avatarView, LayoutParams(avatarSize, avatarSize))
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            nameView.setTextColor(Color.WHITE)
            nameView.setTypeface(nameView.typeface, Typeface.BOLD)
            subtitleView.setTextColor(Color.WHITE)
            addView(nameView)
            addView(subtitleView)
        }
        // Zero width with weight 1 lets the text column take all the width left after the avatar.
        // The 12 dp start margin keeps the texts apart from the picture.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp2px(resources, 12f) })
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun setUserAccount(account: Account) {
        // With no controller set, nothing is downloaded and the avatar keeps whatever image it
        // showed before.
        menuController?.imageDownloader?.downloadArtyGeekImage(avatarView, account.imageName, R.drawable.placeholder_user_image)
        nameView.text = account.userName()
        subtitleView.text = account.email
    }

    /**
     * Resets the image and both texts, so it also replaces an account shown earlier.
     */
    fun setNoUserAccount() {
        avatarView.setImageResource(R.drawable.placeholder_user_image)
        nameView.setText(R.string.SIGN_IN)
        subtitleView.setText(R.string.LOG_IN_TO_YOUR_ACCOUNT)
    }
}
