/*
 * Shares a remote video. It shows a progress dialog, starts the download through the file
 * repository with success and error callbacks, writes the body to a fixed local file and opens the
 * share intent. The download's outcome arrives only through those callbacks; the Rx subscriber
 * only sees the ShareVideo item and logs it.
 */
package com.ralvevex.app13351.executor

import android.content.Context
import android.content.DialogInterface

import com.ralvevex.app13351.R
import com.ralvevex.app13351.component.network.ResponseSubscriber
import com.ralvevex.app13351.component.network.RetrofitException
import com.ralvevex.app13351.component.network.repository.FileRepository
import com.ralvevex.app13351.util.startShareVideoIntent
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.writeResponseBodyToDisk

import kotlinx.coroutines.Job

import rx.Observable

import timber.log.Timber

class ShareVideoExecutor(context: Context,
                         videoName: String,
                         shareText: String,
                         private val fileRepository: FileRepository
    ) : BaseShareExecutor(context) {

    private val shareVideo: ShareVideo = ShareVideo(videoName, shareText)
    /**
     * One job per executor; it is handed to every download started by share(), and onCancel
     * cancels it.
     */
    private val downloadJob = Job()

    override fun share() {
        Timber.d("share")
        subscription = Observable.just(shareVideo)
                .doOnNext { showProgress() }
                .doOnNext {
                    // Cancelling the progress dialog cancels this download.
                    fileRepository.downloadVideo(it.videoName, downloadJob, {
                        tryCloseProgress()
                        // Every share passes the same file name, SHARED_VIDEO_NAME, so each
                        // download goes to the same target.
                        val sharedVideoFile = writeResponseBodyToDisk(context, SHARED_VIDEO_NAME, it)
                        startShareVideoIntent(context, sharedVideoFile, shareVideo.shareText)
                    }, { errorId, errorMsg ->
                        tryCloseProgress()
                        // Both callbacks close the dialog first, so it does not stay open once the
                        // download ends; a failure shows the toast for errorId.
                        showErrorToast(context, errorId)
                    })
                }
                .unsafeSubscribe(object : ResponseSubscriber<ShareVideo>() {

                    override fun onSuccess(response: ShareVideo) {
                        Timber.d(response.toString())
                    }

                    override fun onError(exception: RetrofitException,
                                         errorId: Int?,
                                         errorMsg: String?) {
                        Timber.d(errorMsg)
                    }
                })
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        // The download job is cancelled before super unsubscribes the Rx subscription, so both the
        // network work and the chain stop.
        downloadJob.cancel()
        super.onCancel(dialogInterface)
    }

    private fun showProgress() {
        Timber.d("showProgress")
        progressDialog.setMessage(progressDialog.context.resources.getString(R.string.PREPARING_VIDEO))
        progressDialog.show()
    }

    companion object {
        private const val SHARED_VIDEO_NAME = "shared_video.mp4"
    }
}
