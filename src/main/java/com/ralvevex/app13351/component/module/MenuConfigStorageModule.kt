package com.ralvevex.app13351.component.module

import android.content.SharedPreferences
import com.ralvevex.app13351.component.MenuConfigStorage
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.model.settings.menu.MenuConfig
import com.ralvevex.app13351.util.ListParameterizedType
import com.ralvevex.app13351.util.ResettableLazyManager
import com.ralvevex.app13351.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger module that supplies the app-wide menu configuration store, backed by SharedPreferences
 * and serialised with Gson.
 */
@Module
class MenuConfigStorageModule {

    /**
     * The storage is an anonymous object, and as a singleton its cached properties are shared by
     * every class that injects it.
     */
    @Provides @Singleton internal fun provideMenuConfigStorage(sharedPreferences: SharedPreferences, gson: Gson)
            : MenuConfigStorage = object : MenuConfigStorage {

        // Both lazy properties register here, so a single reset() clears both caches and the next
        // read parses the stored JSON again.
        private val resettableLazyManager = ResettableLazyManager()

        // Parsed once on first access; if nothing is stored under the key, the restore returns
        // null and the !! throws.
        override val menuConfig: MenuConfig
                by resettableLazy(resettableLazyManager) { restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java)!! }

        // Reads the list that store() writes separately from menuConfig.navigationItems, and
        // copies it into a fresh ArrayList.
        override val navigationItems: List<NavigationItem>
                by resettableLazy(resettableLazyManager) { ArrayList<NavigationItem>().apply { addAll(restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem::class.java)) } }

        override fun isValid(): Boolean {
            // Reads the config straight from preferences rather than through the cached property,
            // so a missing config yields false instead of throwing.
            return restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java) != null && navigationItems.isNotEmpty()
        }

        // The config and its navigation items are saved under two keys, and the caches are reset
        // afterwards so later reads see the new values.
        override fun store(menuConfig: MenuConfig) {
            storeJsonObject(menuConfig, MENU_CONFIG_PREF)
            storeJsonObject(menuConfig.navigationItems, NAVIGATION_ITEMS_PREF)

            resettableLazyManager.reset()
        }

        override fun disposeCache() {
            resettableLazyManager.reset()
        }

        // first() throws NoSuchElementException when no item has this type; findNavigationItemId
        // below returns null instead.
        override fun findNavigationItemTitleByType(type: NavigationItem.MenuType) = navigationItems.first { it.type == type }.name

        override fun findNavigationItemTitleById(itemId: Int) = navigationItems.first { it.itemId == itemId }.name

        override fun findNavigationItemId(type: NavigationItem.MenuType) = navigationItems.firstOrNull { it.type == type }?.itemId

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        private fun storeJsonObject(src: Any?, key: String) {
            val json = gson.toJson(src)
            sharedPreferences
                    .edit()
                    .putString(key, json)
                    .apply()
        }

        // Returns null when the key has never been written.
        private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
            return sharedPreferences.getString(key, null).let { gson.fromJson(it, classOfT) }
        }

        private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T> {
            // ListParameterizedType gives Gson the generic element type, so it builds a List<T>
            // rather than untyped maps.
            return sharedPreferences.getString(key, "").let { gson.fromJson(it, ListParameterizedType(classOfT)) }
        }
    }

    companion object {
        private const val MENU_CONFIG_PREF = "MENU_CONFIG_PREF"
        private const val NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF"
    }
}
