/*
 * Keeps a replaceable list of AppPopup entries and, for a given trigger, builds and shows one
 * EventDialogBuilder for each entry whose trigger matches. runPopupIfNeed first cancels all
 * tracked builders and then maps the MenuType to a TriggerType. checkAnyTrigger shows ANY popups
 * without cancelling anything. Every shown builder is stored so that cancelPreviousPopups can call
 * cancelShow on it. updatePopups must run first: with an empty list, no trigger shows anything.
 */
package com.ralvevex.app13351.util.popup

import android.app.Activity

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.settings.AppPopup
import com.ralvevex.app13351.model.settings.NavigationItem.MenuType
import com.ralvevex.app13351.model.settings.TriggerType
import com.ralvevex.app13351.util.builder.EventDialogBuilder
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13351.util.openUrl

class PopupService(private val activity: Activity,
                   private val menuController: MenuController) {

    private val popups = mutableListOf<AppPopup>()
    /**
     * Holds every builder shown since the last cancelPreviousPopups, so each one can be cancelled
     * later.
     */
    private val eventDialogBuilders = mutableListOf<EventDialogBuilder>()

    fun updatePopups(appPopups: List<AppPopup>) {
        popups.clear()
        popups.addAll(appPopups)
    }

    fun checkAnyTrigger() {
        performTriggeredSection(TriggerType.ANY)
    }

    fun runPopupIfNeed(menuType: MenuType) {
        // Cancelling first means that switching sections drops the earlier section's popups. Menu
        // types that reach the else branch still get this cancel and show nothing new.
        cancelPreviousPopups()
        when (menuType) {
            MenuType.FEED -> {
                performTriggeredSection(TriggerType.FEED)
            }
            MenuType.SHOP -> {
                performTriggeredSection(TriggerType.SHOP)
            }
            MenuType.BOOKING -> {
                performTriggeredSection(TriggerType.BOOKING)
            }
            MenuType.EVENTS -> {
                performTriggeredSection(TriggerType.EVENTS)
            }
            MenuType.ABOUT -> {
                performTriggeredSection(TriggerType.ABOUT_US)
            }
            MenuType.MY_ACCOUNT -> {
                performTriggeredSection(TriggerType.PROFILE)
            }
            else -> {
            }
        }
    }

    private fun performTriggeredSection(triggerType: TriggerType) {
        // This local list shadows the field. It is a fresh filtered copy that keeps the order
        // given to updatePopups.
        val popups = getPopups(triggerType)
        if (popups.isEmptyOrNullCollection().not()) {
            for (popup in popups) {
                val eventDialogBuilder = EventDialogBuilder(activity, menuController)
                        .setDescription(popup.description)
                        .setTitle(popup.title)
                        .setImage(popup.image)
                        .setDelay(popup.delay)
                val redirectTitle = popup.buttonTitle
                val redirectUrl = popup.url
                // The action button is added only when both title and URL are non-null. Clicking
                // it cancels the dialog and then opens the URL.
                if (redirectTitle != null && redirectUrl != null) {
                    eventDialogBuilder.setActionButton(redirectTitle, redirectUrl) { dialog ->
                        dialog.cancel()
                        openUrl(activity, redirectUrl)
                    }
                }
                // The builder is tracked here so that a later cancelPreviousPopups reaches it.
                eventDialogBuilders.add(eventDialogBuilder)
                eventDialogBuilder.show()
            }
        }
    }

    private fun getPopups(triggerType: TriggerType): List<AppPopup> {
        return popups.filterTo(mutableListOf()) { appPopup ->
            appPopup.trigger == triggerType
        }
    }

    fun cancelPreviousPopups() {
        eventDialogBuilders.forEach { dialogBuilder ->
            dialogBuilder.cancelShow()
        }
        eventDialogBuilders.clear()
    }
}
