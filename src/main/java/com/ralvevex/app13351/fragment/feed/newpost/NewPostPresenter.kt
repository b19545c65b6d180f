/*
 * Runs the new-post screen's requests. Posts and edits go through the feed repository, and image
 * and video uploads go through the file repository. Every request uses the presenter's
 * coroutineContext and reports back to the view. A link preview loads at most once until
 * setOgiExists clears the flag.
 */
package com.ralvevex.app13351.fragment.feed.newpost

import android.net.Uri

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.db.repository.feed.EditFeedRepository
import com.ralvevex.app13351.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app13351.model.OpenGraph
import com.ralvevex.app13351.model.feed.EditFeedModel
import com.ralvevex.app13351.model.feed.NewFeedModel
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.util.parseHtmlForOgTags

import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

import timber.log.Timber

class NewPostPresenter(private val view: NewPostContract.View, menuController: MenuController) : NewPostContract.Presenter() {

    /**
     * Turns true when a preview loads. While it is true, executeOgiRequest makes no further
     * web-page requests.
     */
    private var isOgiUrlExists: Boolean = false
    private val feedRepository = menuController.feedRepository
    private val fileRepository = menuController.fileRepository

    override fun postFeed(feed: NewFeedModel) {
        Timber.tag(TAG).v("postFeed")
        feedRepository.postFeed(feed, coroutineContext, {
            view.onFeedPostSuccess()
            // A new repository is created on each success and registered through addCloseable
            // before the returned item is added to it.
            IncomingFeedRepository()
                    .also { addCloseable(it) }
                    .add(it)
        }, view::onFeedRequestError)
    }

    override fun editFeed(feed: EditFeedModel) {
        Timber.tag(TAG).v("editFeed")
        feedRepository.editFeed(feed, coroutineContext, {
            view.onFeedEditSuccess()
            EditFeedRepository().also { addCloseable(it) }.add(it)
        }, view::onFeedRequestError)
    }

    override fun cancelUpload() {
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        Timber.tag(TAG).v("upload $attachment")
        // Only IMAGE and VIDEO are accepted. Any other type throws before a request is made.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri)
            else -> throw IllegalArgumentException()
        }
    }

    // Once a space is typed, loads OpenGraph tags for the last word if it is a valid URL
    override fun executeOgiRequest(urlToInspect: String) {
        if (urlToInspect.isNotEmpty() && urlToInspect.endsWith(" ")) {
            val urls = urlToInspect.split(Regex(" ")).dropLastWhile { it.isEmpty() }
            if (urls.isEmpty()) {
                return
            }
            val lastUrl = urls.last()
            if (!isOgiUrlExists && isUrlValid(lastUrl)) {
                feedRepository.getWebPage(lastUrl, coroutineContext, {
                    try {
                        val ogTags = it.string().parseHtmlForOgTags()
                        val openGraph = OpenGraph(ogTags.title, ogTags.description,
                                ogTags.image, ogTags.url)
                        view.setupOgView(view.ogView, openGraph)
                        isOgiUrlExists = true
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }, {_, _ ->})
            }
        }
    }

    override fun setOgiExists(isExists: Boolean) {
        this.isOgiUrlExists = isExists
    }

    /**
     * Valid only if URL accepts it and toURI succeeds. "example.com" with no scheme fails with
     * MalformedURLException.
     */
    private fun isUrlValid(url: String): Boolean {
        var isValid = true
        try {
            URL(url).toURI()
        } catch (ex: MalformedURLException) {
            isValid = false
        } catch (ex: URISyntaxException) {
            isValid = false
        }
        return isValid
    }

    private fun uploadImage(imageFile: Uri) {
        Timber.tag(TAG).v("uploadImage $imageFile")
        fileRepository.uploadImage(imageFile, coroutineContext, {
            // Only the first uploaded file is reported. An empty result calls no view method.
            it.firstOrNull()?.let(view::onUploadSuccess)
        }, view::onUploadError)
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.tag(TAG).v("uploadVideo $videoFile")
        fileRepository.uploadVideo(videoFile, coroutineContext, {
            it.firstOrNull()?.let(view::onUploadSuccess)
        }, view::onUploadError)
    }

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }
}
