package com.ralvevex.app13351.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.comments.LikableAndSharableViewModel
import com.ralvevex.app13351.util.dp2px
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible

/**
 * Like and share row of the comments screen for a feed post or a gallery item. A tap on the heart
 * toggles the like (a new like plays the like animation over the item's image, when one was
 * given); share shares the item.
 */
class CommentSocialOptionsView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val likeIcon = ImageView(context)
    private val likesCountView = TextView(context)
    private val shareButton = TextView(context)
    private val likeAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
    private var animatedLikeView: ImageView? = null
    private lateinit var entity: LikableAndSharableViewModel

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = dp2px(resources, 8f)
        likeIcon.setPadding(padding, padding, padding, padding)
        likeIcon.setOnClickListener { onLikeClicked() }
        addView(likeIcon)
        addView(likesCountView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        shareButton.setText(R.string.SHARE)
        shareButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_share_feed, 0, 0, 0)
        shareButton.compoundDrawablePadding = padding
        shareButton.setPadding(padding, padding, padding, padding)
        shareButton.setOnClickListener { entity.share() }
        addView(shareButton)
    }

    fun setAnimatedLikeView(animatedLikeView: ImageView) {
        this.animatedLikeView = animatedLikeView
    }

    fun bindEntity(entity: LikableAndSharableViewModel) {
        this.entity = entity
        syncUi()
    }

    private fun onLikeClicked() {
        entity.liked = !entity.liked
        syncUi()
        if (entity.liked) startLikeAnimation()
    }

    private fun startLikeAnimation() {
        val likeView = animatedLikeView ?: return
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = likeView.visible()
            override fun onAnimationEnd(animation: Animation) = likeView.gone()
            override fun onAnimationRepeat(animation: Animation) = Unit
        })
        likeView.startAnimation(likeAnimation)
    }

    private fun syncUi() {
        likeIcon.setImageResource(if (entity.liked) R.drawable.ic_feed_liked else R.drawable.ic_feed_unliked)
        likesCountView.text = resources.getQuantityString(R.plurals.LIKE, entity.likesCount, entity.likesCount)
    }
}
