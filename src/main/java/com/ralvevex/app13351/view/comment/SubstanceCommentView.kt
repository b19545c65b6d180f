/*
 * Adds a three-dots button to the base comment row, whose popup menu offers edit and delete.
 * Picking either posts an event with the bound model to the default EventBus and leaves the actual
 * edit or delete to its subscribers.
 */
package com.ralvevex.app13351.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.PopupMenu
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app13351.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import org.greenrobot.eventbus.EventBus

class SubstanceCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCommentView(R.layout.comment_layout_substance, context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menu_button)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // This is set on each bind after the base data, so the listener holds the current model; a
        // new PopupMenu is built on every click.
        threeDotsMenuView.setOnClickListener { view ->
            PopupMenu(view.context, view).apply {
                menu.add(R.string.EDIT)
                    .setOnMenuItemClickListener {
                        EventBus.getDefault().post(CommentEditEvent(model))
                        // Returning true marks the click as handled.
                        return@setOnMenuItemClickListener true
                    }
                menu.add(R.string.DELETE)
                    .setOnMenuItemClickListener {
                        EventBus.getDefault().post(CommentDeleteEvent(model))
                        return@setOnMenuItemClickListener true
                    }
                show()
            }
        }
    }

    /**
     * Separate from setData, so callers may toggle it before or after binding.
     */
    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.visibleIf(threeDotsVisible)
    }

}
