package com.ralvevex.app13351.util

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.util.extension.android.colorizeGradientView
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

/**
 * Makes the screen's toolbar the activity's action bar, with the menu's drawer toggle on it.
 */
fun initActionBar(menuController: MenuController, toolbar: Toolbar) {
    menuController.activity.setSupportActionBar(toolbar)
    menuController.initActionBar(toolbar)
}

/**
 * Blueberry screens: toolbar and status bar strip in the brand colour.
 */
fun initEssentialStyleToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) {
    initActionBar(menuController, toolbar)
    toolbar.setBackgroundColor(menuController.brandColor)
    statusBar.setBackgroundColor(menuController.brandColor)
}

@JvmName("initEssentialStyleToolbarAndStatusBarOf")
fun MenuController.initEssentialStyleToolbarAndStatusBar(toolbar: Toolbar, statusBar: View) =
        initEssentialStyleToolbarAndStatusBar(this, toolbar, statusBar)

/**
 * Violet screens: the status bar strip shows the brand gradient.
 */
fun initVioletToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) {
    initActionBar(menuController, toolbar)
    statusBar.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.LEFT_RIGHT)
}

/**
 * Substance screens: the toolbar layout shows the brand gradient.
 */
fun initSubstanceToolbar(menuController: MenuController, substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) {
    initActionBar(menuController, toolbar)
    substanceToolbar.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.LEFT_RIGHT)
}

@JvmName("initSubstanceToolbarOf")
fun MenuController.initSubstanceToolbar(substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) =
        initSubstanceToolbar(this, substanceToolbar, toolbar)

/**
 * The collapsed bar and the status bar behind it take the brand colour.
 */
fun initCollapsingToolbar(menuController: MenuController, toolbarLayout: CollapsingToolbarLayout, toolbar: Toolbar) {
    initActionBar(menuController, toolbar)
    toolbarLayout.setContentScrimColor(menuController.brandColor)
    toolbarLayout.setStatusBarScrimColor(menuController.brandColor)
}
