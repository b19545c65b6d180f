/*
 * Dagger module providing a GalleryLastPageStorage that keeps the page number under a single
 * shared-preferences key.
 */
package com.ralvevex.app13351.component.module

import android.content.SharedPreferences

import com.ralvevex.app13351.component.GalleryLastPageStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class GalleryLastPageStorageModule {

    @Provides
    @Singleton
    fun provideGalleryLastPageStorage(sharedPreferences: SharedPreferences): GalleryLastPageStorage {
        return object : GalleryLastPageStorage {
            private val key = "GalleryPage_key";

            override fun savePage(page: Int) {
                sharedPreferences.edit().putInt(key, page).apply()
            }

            override fun getPage(): Int {
                // Returns -1 when no page is saved, both before the first savePage and after
                // clearPage.
                return sharedPreferences.getInt(key, -1)
            }

            override fun clearPage() {
                sharedPreferences.edit().remove(key).apply()
            }
        }
    }
}
