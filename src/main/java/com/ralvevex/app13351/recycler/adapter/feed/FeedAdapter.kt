/*
 * Concrete feed adapter whose template is MenuController's feedTemplate, read once while the base
 * constructor runs.
 */
package com.ralvevex.app13351.recycler.adapter.feed

import android.content.Context
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractFeedTemplate

class FeedAdapter(context: Context, menuController: MenuController) : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.feedTemplate
}
