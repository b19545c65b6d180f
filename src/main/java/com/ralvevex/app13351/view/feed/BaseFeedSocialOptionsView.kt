/*
 * Shows a feed item's like, comment-count and share row, and turns taps on it into changes to the
 * model, EventBus posts and navigation. A subclass supplies the layout and the two like icons.
 * Callers chain the setters and then call bindModel, because the click handlers read the lateinit
 * menuController and feedModel and throw if either is unset. Each like tap changes the bound
 * FeedModel in place and then redraws the row from it.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.preventMultipleClick
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.listener.SimpleAnimationListener

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

abstract class BaseFeedSocialOptionsView : FrameLayout {

    /**
     * Read inside the constructor by inflate, so an override must give its value without relying
     * on subclass field initializers, for example through a getter.
     */
    protected abstract val layoutId: Int
    abstract val likedDrawable: Int
    abstract val unlikedDrawable: Int

    private lateinit var feedModel: FeedModel

    private val likeBtn: LinearLayout
    private val likeIconIv: ImageView
    private val likeTitleTv: TextView

    private val commentsBtn: LinearLayout
    private val commentsTv: TextView

    private val shareBtn: View

    /**
     * Optional overlay image and animation for the like burst. startLikeAnimation and
     * cancelLikeAnimation do nothing unless both are set.
     */
    private var animatedLikeIv: ImageView? = null

    private var likeAnimation: Animation? = null
    private val bounceAnimation: Animation
    private lateinit var menuController: MenuController

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflate(context, layoutId, this)

        likeBtn = findViewById(R.id.like_button)
        likeIconIv = findViewById(R.id.like_button_icon)
        likeTitleTv = findViewById(R.id.like_button_title)

        commentsBtn = findViewById(R.id.comments_button)
        commentsTv = findViewById(R.id.comments_count)

        shareBtn = findViewById(R.id.share_button)

        // Tapping the like count text opens the list of likers for the bound item, which is
        // separate from tapping the like button.
        likeTitleTv.setOnClickListener {
            menuController.navigationController.goFeedLikes(feedModel.id)
        }
        likeBtn.setOnClickListener { onLikeClicked() }
        shareBtn.setOnClickListener { onShareClicked() }
        commentsBtn.setOnClickListener {
            // Comments open only when the item is not like-blocked; otherwise the tap is ignored.
            if (!feedModel.isLikeBlocked)
                menuController.navigationController.goComments(feedModel)
        }

        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.essential_feed_like)
    }

    fun setAnimatedLikeView(animatedLikeView: ImageView): BaseFeedSocialOptionsView {
        animatedLikeIv = animatedLikeView
        return this
    }

    fun setLikeAnimation(likeAnimation: Animation?): BaseFeedSocialOptionsView {
        this.likeAnimation = likeAnimation
        return this
    }

    fun setMenuController(menuController: MenuController): BaseFeedSocialOptionsView {
        this.menuController = menuController
        return this
    }

    fun setCommentsAndLikeVisibility(isVisible: Boolean): BaseFeedSocialOptionsView {
        likeBtn.visibleIf(isVisible)
        commentsBtn.visibleIf(isVisible)
        return this
    }

    /**
     * Redraws from the new model, then stops any running burst so an overlay started for an
     * earlier item does not stay visible.
     */
    fun bindModel(model: FeedModel) {
        this.feedModel = model
        syncUiWithModel()
        cancelLikeAnimation()
    }

    /**
     * Toggles the like locally. For example, an unliked item with 4 likes becomes liked with 5 and
     * plays the burst, and a second tap brings it back to unliked with 4.
     */
    private fun onLikeClicked() {
        preventMultipleClick(likeBtn)
        likeIconIv.startAnimation(bounceAnimation)

        feedModel.isLiked = !feedModel.isLiked
        // Posted after the flag flips but before likesCount changes, so the event carries the
        // model with the new isLiked and the old count.
        EventBus.getDefault().post(FeedLikeEvent(feedModel))

        if (feedModel.isLiked) {
            feedModel.likesCount++
            startLikeAnimation()
        } else {
            feedModel.likesCount--
        }

        syncUiWithModel()
    }

    private fun onShareClicked() {
        preventMultipleClick(shareBtn)
        EventBus.getDefault().post(FeedShareEvent(feedModel))
    }

    private fun startLikeAnimation() {
        likeAnimation?.let {
            if (animatedLikeIv == null)
                return@let

            // Each start replaces the previous listener; the overlay is visible only while the
            // animation runs.
            likeAnimation?.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationStart(animation: Animation?) {
                    animatedLikeIv?.visible()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animatedLikeIv?.gone()
                }
            })

            animatedLikeIv?.startAnimation(likeAnimation)
        }
    }

    private fun cancelLikeAnimation() {
        likeAnimation?.let {
            if (animatedLikeIv == null)
                return@let

            likeAnimation?.cancel()
            animatedLikeIv?.clearAnimation()
            animatedLikeIv?.gone()
        }
    }

    /**
     * Rebuilds both texts and the icon from feedModel, so it cannot run before bindModel.
     * getQuantityString picks the plural form for the count and also formats the count into the
     * text, so 1 gives the singular form and 3 the plural.
     */
    private fun syncUiWithModel() {
        val resources = commentsTv.resources
        val commentsCount = feedModel.commentsCount
        commentsTv.text = resources.getQuantityString(R.plurals.COMMENT, commentsCount, commentsCount)

        val likesCount = feedModel.likesCount
        likeTitleTv.text = resources.getQuantityString(R.plurals.LIKE, likesCount, likesCount)

        val imageRes = if (feedModel.isLiked) likedDrawable else unlikedDrawable
        likeIconIv.setImageResource(imageRes)

        Timber.d("likes text: ${likeTitleTv.text}, comments text: ${commentsTv.text}")
    }
}
