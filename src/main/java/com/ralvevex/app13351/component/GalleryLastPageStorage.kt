/*
 * Contract for remembering a single gallery page number and forgetting it again.
 */
package com.ralvevex.app13351.component

interface GalleryLastPageStorage {
    fun savePage(page: Int)
    fun getPage(): Int
    fun clearPage()
}
