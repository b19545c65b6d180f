/*
 * Picks the logo for a BrandPlaceholderView. It uses the brand image file from the menu
 * controller's stored app brand when the image is named, has a local path, exists on disk and
 * write-external-storage permission is granted. Otherwise it falls back to the bundled
 * R.drawable.logo.
 */
package com.ralvevex.app13351.util

import android.Manifest
import android.content.Context

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.settings.appbrand.localImagePath
import com.ralvevex.app13351.util.permission.PermissionHelper
import com.ralvevex.app13351.view.BrandPlaceholderView

import java.io.File

/**
 * Returns null when either the image name or the local path is null or empty; the file's existence
 * is not checked here.
 */
private fun MenuController.logoFile(context: Context): File? = with(appConfigStorage.appBrand) {
    val localPath = localImagePath(context)
    if (imageName.isNullOrEmpty() || localPath.isNullOrEmpty()) null else File(localPath)
}

fun BrandPlaceholderView.initLogo(menuController: MenuController) {
    menuController.logoFile(context)?.let { logoFile ->
        if (logoFile.exists() && PermissionHelper.isPermissionGranted(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setLogoFile(logoFile, menuController.imageDownloader)
            // Returning here skips the bundled fallback logo.
            return
        }
    }
    setLogoDrawable(R.drawable.logo)
}
