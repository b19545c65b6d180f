/*
 * Base for a vertical feed item that inflates a subclass layout and fans one FeedModel out to its
 * optional child views: the author header, the social-options bar and the link preview. Callers
 * set the menu controller, and optionally the like animation, through the chaining setters before
 * bindModel. bindModel then passes the controller on to each child that is present.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.feed.FeedModel

abstract class BaseFeedView : LinearLayout {

    protected lateinit var menuController: MenuController
    protected var userInfoView: BaseFeedUserInfoView? = null
    /**
     * This view is not looked up by the constructor, so it stays null and is skipped in bindModel
     * unless init() or a caller assigns it.
     */
    var socialOptionsView: BaseFeedSocialOptionsView? = null
    protected var ogiView: BaseOgiView? = null
    protected var likeAnimation: Animation? = null
    protected lateinit var feedModel: FeedModel

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        // The layout is inflated and init() runs inside this constructor, before any subclass
        // property initializers. Neither getLayoutId nor init may rely on subclass fields.
        inflate(context, getLayoutId(), this)

        userInfoView = findViewById(R.id.user_info)
        ogiView = findViewById(R.id.ogi_view)
        init()
    }

    protected abstract fun getLayoutId(): Int

    protected open fun init() {
    }

    /**
     * setMenuController must come first. likeAnimation is optional and is handed on even when
     * null.
     */
    open fun bindModel(model: FeedModel) {
        this.feedModel = model

        userInfoView?.let {
            it.withMenuController(menuController)
            it.bindModel(model)
        }

        socialOptionsView?.let {
            it.setLikeAnimation(likeAnimation)
            it.setMenuController(menuController)
            // Comments and likes are shown unless the app settings ask to hide them.
            it.setCommentsAndLikeVisibility(!menuController.appConfigStorage.appSettings.hideCommentsAndLikes)
            it.bindModel(model)
        }

        ogiView?.let {
            it.bindModel(model.openGraph)
            // The click reads the feedModel field at tap time, which is the most recently bound
            // model, not necessarily the one captured when the listener was set.
            it.setOnPhotoClickedListener { v ->
                menuController.navigationController
                        .goImageFullScreen(v as ImageView, feedModel.openGraph?.image!!)
            }
        }
    }

    /**
     * JvmName gives Java callers the withMenuController name, matching the chaining style of
     * withLikeAnimation.
     */
    @JvmName("withMenuController")
    fun setMenuController(menuController: MenuController): BaseFeedView {
        this.menuController = menuController
        return this
    }

    fun withLikeAnimation(likeAnimation: Animation): BaseFeedView {
        this.likeAnimation = likeAnimation
        return this
    }

}
