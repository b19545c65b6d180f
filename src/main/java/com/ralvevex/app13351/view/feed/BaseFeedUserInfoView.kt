/*
 * Shows a feed item's author header (avatar, name, date and pin marker) and turns taps and
 * popup-menu picks into navigation or event-bus posts. A subclass supplies the layout, and the
 * first init block inflates it so that the property initializers below can find their child views.
 * Call withMenuController before bindModel, because binding downloads the avatar through the
 * controller. Call bindModel before any click arrives, because both click handlers read feedModel.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.getFullSpaceDateTime
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.extension.model.feed.isClient
import com.ralvevex.app13351.util.extension.model.feed.userImageName
import com.ralvevex.app13351.util.extension.model.feed.userName

import org.greenrobot.eventbus.EventBus

abstract class BaseFeedUserInfoView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    protected lateinit var menuController: MenuController

    // The layout has to be inflated before the views below are looked up
    init {
        inflate(context, getLayoutId(), this)
    }

    /**
     * The menu button is looked up as nullable, so a layout may leave it out. The click listener
     * in the next init block is then simply not set.
     */
    protected val menuBtn = findViewById<View?>(R.id.menu_button)
    protected val pinIv: ImageView = findViewById(R.id.pin)
    protected val userLogoIv: ImageView = findViewById(R.id.user_logo)
    protected val userNameTv: TextView = findViewById(R.id.user_name)
    protected val dateTv: TextView = findViewById(R.id.date)
    protected lateinit var feedModel: FeedModel

    init {
        userNameTv.setOnClickListener(this)
        userLogoIv.setOnClickListener(this)
        menuBtn?.setOnClickListener(this)
    }

    protected abstract fun getLayoutId(): Int

    /**
     * Gives false when nobody is logged in. Otherwise it compares the owner id with the logged-in
     * id, so a feed with a null feedOwner also gives false.
     */
    protected fun isMyFeed(): Boolean {
        val loggedUserId = menuController.loggedUserId

        loggedUserId?.let {
            return (feedModel.feedOwner?.id == loggedUserId)
        }

        return false
    }

    fun withMenuController(menuController: MenuController): BaseFeedUserInfoView {
        this.menuController = menuController
        return this
    }

    open fun bindModel(feedModel: FeedModel) {
        this.feedModel = feedModel

        // A null or empty image name sets the placeholder directly and skips the download. This
        // replaces any image left from an earlier bind.
        if (!feedModel.userImageName().isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, feedModel.userImageName())
        } else {
            userLogoIv.setImageResource(R.drawable.placeholder_user_image)
        }
        userNameTv.text = feedModel.userName()
        dateTv.text = getFullSpaceDateTime(feedModel.createdOn)
        pinIv.visibleIf(feedModel.isFixed)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.user_logo,
            R.id.user_name -> {
                // Only client feeds open the owner's profile. The avatar is the shared transition
                // view whether the avatar or the name was tapped.
                if (feedModel.isClient) {
                    menuController.navigationController.goProfileWithTransition(userLogoIv, feedModel.feedOwner!!.id)
                }
            }
        }
    }

    /**
     * Delete and edit are posted to the default EventBus for a subscriber to handle, while report
     * navigates straight away. Returning false leaves the click marked as unhandled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_delete -> EventBus.getDefault().post(FeedDeleteEvent(feedModel))
            R.id.menu_item_edit -> EventBus.getDefault().post(FeedEditEvent(feedModel))
            R.id.menu_item_report -> menuController.navigationController.goFeedReport(feedModel.id)
        }
        return false
    }

}
