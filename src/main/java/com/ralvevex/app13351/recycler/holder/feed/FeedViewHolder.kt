/*
 * Base feed row holder: when built it gives the feed view the menu controller, can add a social
 * options view made by the feed template, and looks up swipe buttons if the layout has a swipe
 * container. bind pushes the model into the feed view, then resets the swipe layout and sets up
 * its buttons. Rows by the logged-in user get edit on the left and delete on the right; other rows
 * get only report on the right. Each action posts a matching event to the default EventBus.
 */
package com.ralvevex.app13351.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.extension.model.feed.userId
import com.ralvevex.app13351.view.feed.BaseFeedView

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

open class FeedViewHolder(root: View, private val menuController: MenuController, addSocialOptions: Boolean = true) : RecyclerView.ViewHolder(root) {

    protected val feedView: BaseFeedView = root.findViewById(R.id.feed_view)

    private val swipeLayout: SwipeLayout? = root.findViewById(R.id.swipe)
    /**
     * These three are set only when swipeLayout exists, and setSwipeEnable runs only through
     * bind's safe call on it, so they are never read unset.
     */
    private lateinit var leftButtonContainer: FrameLayout
    private lateinit var leftBtn: ImageView
    private lateinit var rightBtn: ImageView

    init {
        feedView.setMenuController(menuController)

        if (addSocialOptions) {
            val socialOptionsView = menuController.feedTemplate.createFeedSocialOptions(feedView.context)
            feedView.addView(socialOptionsView)
            feedView.socialOptionsView = socialOptionsView
        }
        if (swipeLayout != null) {
            leftButtonContainer = root.findViewById(R.id.leftButtonContainer)
            leftBtn = root.findViewById(R.id.leftBtn)
            rightBtn = root.findViewById(R.id.rightBtn)
        }
    }

    open fun bind(model: FeedModel) {
        feedView.bindModel(model)
        swipeLayout?.apply {
            // Reset runs before the buttons are set up again for the new model.
            reset()
            setSwipeEnable(model)
        }
    }

    /**
     * False when nobody is logged in, so a model whose userId is null can't match a null
     * loggedUserId.
     */
    private fun isMyFeed(model: FeedModel) =
            menuController.loggedUserId != null && model.userId() == menuController.loggedUserId

    private fun setSwipeEnable(model: FeedModel) =
            swipeLayout.apply {
                val isMyFeed = isMyFeed(model)
                if (isMyFeed) {
                    leftButtonContainer.visibility = View.VISIBLE
                    setupSwipeView(rightBtn, R.drawable.ic_delete, R.drawable.shape_delete) {
                        EventBus.getDefault().post(FeedDeleteEvent(model))
                    }

                    setupSwipeView(leftBtn, R.drawable.ic_edit, R.drawable.shape_edit) {
                        EventBus.getDefault().post(FeedEditEvent(model))
                    }
                } else {
                    // The hidden container covers leftBtn, whose listener this branch leaves
                    // unchanged.
                    leftButtonContainer.visibility = View.GONE

                    setupSwipeView(rightBtn, R.drawable.ic_blueberry_report, R.drawable.shape_report_right) {
                        EventBus.getDefault().post(FeedReportEvent(model))
                    }
                }
            }

    private fun setupSwipeView(imageView: ImageView, iconId: Int, shapeId: Int, clickListener: () -> Unit) {
        imageView.apply {
            setImageDrawable(ContextCompat.getDrawable(context, iconId))
            // Each bind replaces the listener, so the posted event carries the model captured by
            // that bind.
            setOnClickListener { clickListener.invoke() }
            background = ContextCompat.getDrawable(context, shapeId)
        }
    }
}
