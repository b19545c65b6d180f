package com.ralvevex.app13351.view.navigationdrawer

import android.app.Activity

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The app's drawer toggle: the AppCompat toggle bound to the given toolbar and drawer.
 */
open class ActionBarDrawerToggle(activity: Activity,
                                 drawerLayout: DrawerLayout,
                                 toolbar: Toolbar,
                                 @StringRes openDrawerContentDescRes: Int,
                                 @StringRes closeDrawerContentDescRes: Int)
    : androidx.appcompat.app.ActionBarDrawerToggle(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes)
