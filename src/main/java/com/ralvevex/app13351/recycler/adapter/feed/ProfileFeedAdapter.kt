/*
 * Inherits all feed behaviour from BaseFeedAdapter and only supplies the menu controller's profile
 * feed template as the template to work from.
 */
package com.ralvevex.app13351.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractFeedTemplate

class ProfileFeedAdapter(context: Context, menuController: MenuController) :
        BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.profileFeedTemplate

}
