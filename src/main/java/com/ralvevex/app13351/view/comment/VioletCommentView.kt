/*
 * Adds its own date text and a three-dots button to the base comment row; the button opens a
 * custom popup window. Each popup button posts the matching event with the bound model to the
 * default EventBus, then dismisses the popup.
 */
package com.ralvevex.app13351.view.comment

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app13351.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.rd.utils.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class VioletCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCommentView(R.layout.item_comment_violet, context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menuButton)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // Must run after super.setData, since that writes a date text which this replaces; the
        // pattern is read as HTML.
        dateView.text = Html.fromHtml(formatDate(model.createdOn))
        threeDotsMenuView.setOnClickListener {
            showPopupMenu(model)
        }
    }

    private fun formatDate(time: Long): String {
        // Joda reads the millis in the default time zone. The month comes out as the locale's
        // short month name, not a number.
        val dateTime = DateTime(time)
        val year = dateTime.year
        val month = dateTime.monthOfYear().asShortText
        val day = dateTime.dayOfMonth
        return extractDateString(year, month, day)
    }

    private fun extractDateString(year: Int, month: String, day: Int): String {
        // The pattern gets year, month text and day as format arguments, in that order.
        return resources.getString(R.string.VIOLET_DREAMS_COMMENT_DATE_PATTERN, year, month, day)
    }

    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.visibleIf(threeDotsVisible)
    }

    private fun showPopupMenu(model: CommentModel) {
        val popupWindowLayout = LayoutInflater.from(threeDotsMenuView.context)
            .inflate(R.layout.comment_popup_menu_violet, null)
        // The true flag makes the window focusable. The layout was inflated with no parent, so the
        // WRAP_CONTENT sizes given here set its size.
        val popupWindow = PopupWindow(popupWindowLayout, WRAP_CONTENT, WRAP_CONTENT, true).apply {
            popupWindowLayout.findViewById<View>(R.id.editButton).setOnClickListener {
                EventBus.getDefault().post(CommentEditEvent(model))
                dismiss()
            }
            popupWindowLayout.findViewById<View>(R.id.deleteButton).setOnClickListener {
                EventBus.getDefault().post(CommentDeleteEvent(model))
                dismiss()
            }
        }
        // The negative y offset moves the window up from its usual place below the button; dpToPx
        // turns the dp amount into pixels.
        popupWindow.showAsDropDown(threeDotsMenuView, 0, DensityUtils.dpToPx(-56))
    }
}
