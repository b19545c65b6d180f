/*
 * A swipeable comment row whose two side buttons post edit and delete events for the bound comment
 * on the default EventBus. Swiping is allowed only for the logged user's own comments that are not
 * currently being edited.
 */
package com.ralvevex.app13351.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app13351.model.eventbus.feed.CommentEditEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(override val containerView: View,
                                 menuController: MenuController) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // Resetting first clears swipe state left by whatever item this recycled holder showed
        // before.
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).reset()
        // With editing id 5 and comment 5 the result is false. With editing id 5 and comment 7
        // owned by the logged user it is true.
        val swipeability = (editingCommentId == null || model.id != editingCommentId) && isMyComment(model)
        manageLayoutSwipeability(swipeability)
        // The click lambdas capture this bind's model, so the posted events always carry the
        // comment currently shown.
        containerView.findViewById<ImageView>(R.id.leftButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
        }
        containerView.findViewById<ImageView>(R.id.rightButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
        }
    }

    private fun manageLayoutSwipeability(swipeable: Boolean) {
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).isRightSwipeEnabled = swipeable
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).isLeftSwipeEnabled = swipeable
    }
}
