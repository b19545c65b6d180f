/*
 * Defines the two sides of the new-post screen. The View receives text changes, attachment delete
 * and crop clicks, and request results. The Presenter starts uploads, post and edit requests, and
 * link-preview lookups, then reports each outcome through the View's callbacks.
 */
package com.ralvevex.app13351.fragment.feed.newpost

import android.text.TextWatcher

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.OpenGraph
import com.ralvevex.app13351.model.feed.EditFeedModel
import com.ralvevex.app13351.model.feed.NewFeedModel
import com.ralvevex.app13351.model.file.UploadedFileModel
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app13351.view.feed.BaseNewPostOgView

interface NewPostContract {

    interface View: OnDrawerOptionEnabled, PostAttachmentAdapter.OnAttachmentDeleteClickedListener, MakeRequestCallback,
            TextWatcher, PostAttachmentAdapter.OnAttachmentCropClickedListener {

        fun onUploadSuccess(uploadedFile: UploadedFileModel)

        /**
         * Both error arguments are nullable, so a handler must cope with either one being absent.
         */
        fun onUploadError(errorId: Int?, errorMsg: String?)

        fun onFeedPostSuccess()

        fun onFeedEditSuccess()

        fun onFeedRequestError(errorId: Int?, errorMsg: String?)

        /**
         * The presenter reads this property when a preview loads and passes the result straight
         * back to setupOgView.
         */
        val ogView: BaseNewPostOgView

        fun setupOgView(ogView: BaseNewPostOgView, ogInfo: OpenGraph)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun upload(attachment: AttachmentModel)

        abstract fun cancelUpload()

        abstract fun postFeed(feed: NewFeedModel)

        abstract fun editFeed(feed: EditFeedModel)

        abstract fun executeOgiRequest(urlToInspect: String)

        /**
         * Sets or clears the flag that stops further preview lookups once one has loaded.
         */
        abstract fun setOgiExists(isExists: Boolean)
    }
}
