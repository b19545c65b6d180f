package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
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

}
