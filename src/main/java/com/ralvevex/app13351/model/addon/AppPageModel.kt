package com.ralvevex.app13351.model.addon

/**
 * An addon page: one page or several tabs of sections; shareByEmail lets the user mail sections.
 */
data class AppPageModel(val viewType: PageType, val tabs: List<TabsItem>, val shareByEmail: Boolean)
