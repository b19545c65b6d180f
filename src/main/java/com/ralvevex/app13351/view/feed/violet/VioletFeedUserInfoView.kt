/*
 * Violet-styled header for a feed author that shows a popup menu when its menu button is tapped.
 * Each menu entry pairs an item id with a flag based on whether the feed belongs to the current
 * user, plus an action. Report opens a report screen for the feed's id. Edit and delete post
 * events on the default EventBus.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.showPopupWindow
import com.ralvevex.app13351.view.feed.BaseFeedUserInfoView
import com.ralvevex.app13351.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedEditEvent
import org.greenrobot.eventbus.EventBus

class VioletFeedUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    private val threeDotsMenuView by view<View>(R.id.menu_button)

    override fun getLayoutId(): Int {
        return R.layout.feed_user_info_violet_layout
    }

    override fun onClick(view: View) {
        // The base class handles the click first; the menu button case is added on top of it.
        super.onClick(view)
        when (view.id) {
            R.id.menu_button -> {
                val menuView = View.inflate(context, R.layout.popup_menu_feed_violet, null)
                showPopupWindow(threeDotsMenuView, menuView, menuItemsVisibility())
            }
        }
    }

    /**
     * Report is flagged true only for other users' feeds, and edit and delete only for the user's
     * own, so the two groups never both get true.
     */
    private fun menuItemsVisibility(): List<Triple<Int, Boolean, () -> Unit>> {
        return listOf(
            Triple(R.id.menu_item_report, !isMyFeed()) { menuController.navigationController.goFeedReport(feedModel.id) },
            Triple(R.id.menu_item_edit, isMyFeed()) { EventBus.getDefault().post(FeedEditEvent(feedModel)) },
            Triple(R.id.menu_item_delete, isMyFeed()) { EventBus.getDefault().post(FeedDeleteEvent(feedModel)) })
    }
}
