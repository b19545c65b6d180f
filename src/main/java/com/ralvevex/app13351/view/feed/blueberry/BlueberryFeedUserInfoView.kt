package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.showPopup
import com.ralvevex.app13351.view.feed.BaseFeedUserInfoView

class BlueberryFeedUserInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    /**
     * Only the layout differs here; user info behaviour is inherited from BaseFeedUserInfoView.
     */
    override fun getLayoutId(): Int {
        return R.layout.feed_user_info_blueberry_layout
    }

    /**
     * The three-dots menu offers edit and delete on your own posts and report on others'; the
     * base class acts on the chosen item.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == R.id.menu_button) {
            showPopup(R.menu.menu_feed_user_info, view, this, listOf(
                    Triple(R.id.menu_item_report, !isMyFeed(), null),
                    Triple(R.id.menu_item_edit, isMyFeed(), null),
                    Triple(R.id.menu_item_delete, isMyFeed(), null)))
        }
    }

}
