/*
 * Callers pass the target view, a file name or URL, and drawable resource ids for the placeholder.
 * Both full-screen activities pass a callback to downloadArtyGeekImage and start their postponed
 * enter transitions from it.
 */
package com.ralvevex.app13351.component.network

import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.io.File

/**
 * Loads pictures into views: "ArtyGeek" images are names of files on the server's upload folder,
 * "simple" images are full URLs.
 */
interface ImageDownloader {
    fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView)

    /**
     * The placeholder, error image and callback may be left out. The callback receives a Boolean
     * for the finished load.
     */
    fun downloadArtyGeekImage(target: ImageView,
                              imageName: String?,
                              placeholderId: Int? = null,
                              errorResId: Int? = null,
                              onLoadFinishedListener: ((Boolean) -> Unit)? = null)

    fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView)

    fun prefetchArtyGeekImage(imageName: String?)

    fun downloadResizedArtyGeekImage(imageName: String?, placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView)

    fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, placeholderId: Int, target: ImageView)

    fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit)
}
