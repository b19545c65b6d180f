/*
 * Shares a feed item through one strategy picked at construction: image, video or plain text.
 * share() either asks for storage permission first or runs the strategy at once. The resulting
 * executor is kept so a later attemptCancelTask can stop it. Callers must forward the fragment's
 * permission results to onRequestPermissionsResult, or a storage share never starts.
 */
package com.ralvevex.app13351.util

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.component.network.repository.FileRepository
import com.ralvevex.app13351.executor.ShareExecutor
import com.ralvevex.app13351.executor.ShareImageExecutor
import com.ralvevex.app13351.executor.ShareVideoExecutor
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.model.settings.ShareConfig
import com.ralvevex.app13351.model.settings.appbrand.AppBrand
import com.ralvevex.app13351.model.settings.appbrand.localWatermark
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.permission.PermissionHelper
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareHelper(fragment: Fragment, shareText: String, attachment: ServerAttachment?,
                  fileRepository: FileRepository?, appBrand: AppBrand) {

    private val fragment: Fragment = fragment
    /**
     * Throws at construction if the fragment has no context, so the helper must be built while the
     * fragment is attached.
     */
    private val context: Context = fragment.context!!
    private var permissionHelper: PermissionHelper? = null
    private var shareExecutor: ShareExecutor? = null
    private var shareTaskProvider: ShareTaskProvider? = null

    companion object {
        /**
         * With replaceableKey "{id}", feedPattern "site/feed/{id}" and feedId "42", this returns
         * "site/feed/42". Every occurrence of the key is replaced. If either the key or the
         * pattern is null, it returns shareConfig.app.
         */
        fun getFeedShareLink(shareConfig: ShareConfig, feedId: String): String {
            val replaceableKey = shareConfig.replaceableKey
            return if (replaceableKey != null) {
                // Feed link built from the pattern, otherwise the app link
                val feedPattern = shareConfig.feedPattern
                feedPattern?.replace(replaceableKey, feedId) ?: shareConfig.app
            } else shareConfig.app
        }
    }

    /**
     * A provider may return null from provide(), which leaves nothing to share or cancel.
     * needExternalStorage() tells share() whether to request WRITE_EXTERNAL_STORAGE before calling
     * provide().
     */
    interface ShareTaskProvider {

        fun provide(): ShareExecutor?

        fun needExternalStorage(): Boolean
    }

    private class ImageShareTaskProvider(private val context: Context,
                                         private val appBrand: AppBrand,
                                         private val shareImageName: String,
                                         private val shareText: String) : ShareTaskProvider {

        /**
         * An empty image name yields no executor, so executeShare then does nothing.
         */
        override fun provide(): ShareExecutor? {
            return if (shareImageName.isNotEmpty()) ShareImageExecutor(context, shareText, shareImageName, getLogoFile())
                else null
        }

        private fun getLogoFile(): File? {
            val localWatermark = appBrand.localWatermark(context)
            // Uses the local watermark only when the brand has a non-empty watermark and the local
            // path is non-empty and points to an existing file. Otherwise null goes to
            // ShareImageExecutor as the logo.
            val useLocalWatermark = appBrand.watermark?.isNotEmpty() == true && localWatermark?.isNotEmpty() == true &&
                            File(localWatermark).exists()
            return if (useLocalWatermark) {
                Timber.d("getLogoFile, return local file")
                File(localWatermark)
            } else {
                Timber.d("getLogoFile, null, use drawable")
                return null
            }
        }

        override fun needExternalStorage(): Boolean = true
    }

    private class TextShareTaskProvider(private val context: Context, private val shareText: String) : ShareTaskProvider {

        /**
         * Starts the text share on the io scheduler without waiting. Because it returns null,
         * attemptCancelTask never has anything to cancel for text shares.
         */
        override fun provide(): ShareExecutor? {
            Observable.fromCallable { startShareTextIntent(context, shareText) }
                .subscribeOn(Schedulers.io()).subscribe()

            return null
        }

        override fun needExternalStorage(): Boolean = false
    }

    private class VideoShareTaskProvider(private val context: Context,
                                         private val fileRepository: FileRepository,
                                         private val shareVideoName: String,
                                         private val shareText: String) : ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            // An empty video name yields no executor, so nothing is shared.
            return if (shareVideoName.isNotEmpty()) ShareVideoExecutor(context, shareVideoName, shareText, fileRepository)
                else null
        }

        override fun needExternalStorage(): Boolean = true
    }

    init {
        // Only image and video attachments with a non-empty file name get their own provider;
        // anything else falls back to text. Video throws here if fileRepository is null.
        this.shareTaskProvider = when {
            attachment != null && attachment.fileName?.isNotEmpty() == true ->
                when (attachment.type) {
                    ServerAttachmentType.IMAGE -> ImageShareTaskProvider(context, appBrand, attachment.fileName!!, shareText)
                    ServerAttachmentType.VIDEO -> VideoShareTaskProvider(context, fileRepository!!, attachment.fileName!!, shareText)
                    else -> TextShareTaskProvider(context, shareText)
                }
            else -> TextShareTaskProvider(context, shareText)
        }
    }

    /**
     * Each call replaces shareExecutor with the new task. A previous executor is not cancelled
     * here.
     */
    private fun executeShare() {
        Timber.d("executeWatermarkShare")
        val newTask = shareTaskProvider!!.provide()
        shareExecutor = newTask
        shareExecutor?.share()
    }

    /**
     * For image and video providers, a fresh PermissionHelper is created on each call. Sharing
     * runs only once the permission is granted, and a denial shows a toast with the storage-share
     * message. Text sharing skips the permission step.
     */
    fun share() {
        Timber.d("attemptImageShare")
        if (shareTaskProvider!!.needExternalStorage()) {
            val permissionListener = object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    executeShare()
                }
            }
            val deniedListener = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_STORAGE_TO_SHARE)
            permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionListener, deniedListener)
            permissionHelper!!.attemptRequestPermissions(fragment)
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing")
            executeShare()
        }
    }

    /**
     * Does nothing until share() has created a PermissionHelper, that is, before a storage-needing
     * share was attempted.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun attemptCancelTask() {
        // Cancels only when an executor exists and reports it is not yet cancelled. A null
        // executor makes the comparison false.
        if (shareExecutor?.isCancelled()?.not() == true)
            shareExecutor!!.cancel()
    }
}
