/*
 * Holds menu settings read by Gson: navigation items, a menu style and a list of color strings. It
 * derives a parsed main color, a two-color gradient and whether shop or profile entries exist from
 * them.
 */
package com.ralvevex.app13351.model.settings.menu

import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.util.parseColor
import com.google.gson.annotations.SerializedName

data class MenuConfig(@SerializedName("navigationMenuItems") val navigationItems: List<NavigationItem>,
                      @SerializedName("menuType") val menuType: MenuType,
                      @SerializedName("appColors") val appColors: List<String>) {

    /**
     * Needs a non-empty first color; an empty list throws an index error, and an empty string
     * fails the !! check.
     */
    fun parsedColor(): Int = parseColor(appColors[0].takeIf { it.isNotEmpty() }!!)

    /**
     * Needs at least two color entries.
     */
    fun gradient(): BrandGradient = BrandGradient(appColors[0], appColors[1])

    fun isShopAvailable(): Boolean = navigationItems.any { it.type == NavigationItem.MenuType.SHOP }

    fun isProfileAvailable(): Boolean = navigationItems.any { it.type == NavigationItem.MenuType.MY_ACCOUNT }
}
