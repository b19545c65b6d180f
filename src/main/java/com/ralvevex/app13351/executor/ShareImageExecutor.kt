/*
 * Shares a remote image. It fetches and resizes the image off the main thread, watermarks it,
 * saves it under the project folder and registers it with the media store, then opens the share
 * intent with the caption on the main thread. A progress dialog covers the work and is closed on
 * success, on a null result and on error.
 */
package com.ralvevex.app13351.executor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.ralvevex.app13351.Configuration
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.addWaterMark
import com.ralvevex.app13351.util.getResizedBitmap
import com.ralvevex.app13351.util.imageUrl
import com.ralvevex.app13351.util.notifyMediaStorage
import com.ralvevex.app13351.util.saveBitmap
import com.ralvevex.app13351.util.startShareImageIntent
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showToast

import java.io.File
import java.io.IOException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class ShareImageExecutor(context: Context, text: String, imageName: String, logoFile: File?) : BaseShareExecutor(context) {

    private val shareImage: ShareImage = ShareImage(imageName, text, logoFile)

    override fun share() {
        // An empty image name is filtered out, so nothing is shown or downloaded. The progress
        // dialog opens on the calling thread, before the switch to the IO scheduler.
        subscription = Observable.just(shareImage)
                .filter { it.imageName.isNotEmpty() }
                .doOnNext { showProgress() }
                .observeOn(Schedulers.io())
                .flatMap {
                    // A null bitmap (out of memory or I/O failure) becomes a null path, which the
                    // main-thread step reports as too big.
                    downloadBitmap()?.let {
                        val bitmap = addWaterMark(context, it, shareImage.logoFile)

                        // The name is appended directly, so PROJECT_DIR plus "a.jpg" gives the
                        // path as one string; no separator is added here.
                        val filePath = Configuration.PROJECT_DIR + shareImage.imageName
                        val imageFile = saveBitmap(bitmap!!, filePath)
                        notifyMediaStorage(context, imageFile)
                        Observable.just(filePath)
                    } ?: Observable.just<String?>(null)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    tryCloseProgress()
                    if (it != null) {
                        startShareImageIntent(context, it, shareImage.text)
                    } else {
                        showToast(context, R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                    }
                }
                .subscribe({ }, { e ->
                    Timber.e(e, "ERROR: share image")
                    tryCloseProgress()
                })
    }

    private fun showProgress() {
        Timber.d("showProgress")
        progressDialog.setMessage(progressDialog.context.resources.getString(R.string.PREPARING_IMAGE))
        progressDialog.show()
    }

    /**
     * Returns null on OutOfMemoryError or IOException instead of throwing, so both failures take
     * the null-path branch in share().
     */
    private fun downloadBitmap() : Bitmap? {
        Timber.d("downloadBitmap")
        try {
            val uri = Uri.parse(imageUrl(shareImage.imageName))
            return getResizedBitmap(context, uri, TARGET_WIDTH, TARGET_HEIGHT)
        } catch (outOfMemoryError: OutOfMemoryError) {
            Timber.e("ERROR: downloadBitmap, OutOfMemoryError")
            return null
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    companion object {
        /**
         * Target size handed to getResizedBitmap for both dimensions.
         */
        private const val TARGET_WIDTH = 1080
        private const val TARGET_HEIGHT = 1080
    }
}
