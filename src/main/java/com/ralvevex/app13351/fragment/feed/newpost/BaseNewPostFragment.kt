/*
 * Builds the screen for writing a new feed post or editing an existing one, with text, up to four
 * photo or video attachments and an optional link preview. The fragment arguments pick one of two
 * FeedOperationBehavior strategies, which collect the text, attachments and preview data and then
 * call the presenter. The attachments list is shared with the recycler adapter, so every change to
 * it is followed by a refresh. Sending locks the editor and uploads local attachments one at a
 * time, each upload callback starting the next, before the final request is made. onCreateView
 * must run before onViewCreated, because it creates the attachments list that the later steps use.
 */
package com.ralvevex.app13351.fragment.feed.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.ImageCropActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app13351.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app13351.model.OpenGraph
import com.ralvevex.app13351.model.feed.EditFeedModel
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.feed.NewFeedModel
import com.ralvevex.app13351.model.file.FeedAttachment
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.UploadedFileModel
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app13351.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app13351.util.AdjustKeyboardUtil
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.showKeyboard
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.picker.PickerOpenerHelper
import com.ralvevex.app13351.util.picker.ResourceUriListener
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.ralvevex.app13351.view.feed.BaseNewPostOgView
import de.hdodenhof.circleimageview.CircleImageView
import rx.Observable
import timber.log.Timber

/**
 * Subclasses supply the layout, the recycler layout manager and the toolbar title setter, and may
 * restyle the send icon through initSendImageColor. The fragment is also the TextWatcher of its
 * own comment field.
 */
abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View, TextWatcher {

    val toolbar: Toolbar by view(R.id.toolbar)
    val contentRoot: ConstraintLayout by view(R.id.contentRoot)
    val userImage: CircleImageView by view(R.id.userImage)
    private val commentView: EditText by view(R.id.commentText)
    val sendImage: ImageView by view(R.id.sendImage)
    val attachmentsRecycler: RecyclerView by view(R.id.attachmentsRecycler)
    private val ogTagViewContainer: FrameLayout by view(R.id.ogContainer)
    private val takePhoto: View by view(R.id.takePhoto)
    private val pickPhotos: View by view(R.id.pickPhotos)
    private val takeVideo: View by view(R.id.takeVideo)
    private val pickVideos: View by view(R.id.pickVideos)

    /**
     * Each picker listener passes every received URI to addAttachment with a fixed type, IMAGE or
     * VIDEO. The helper's state is written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private val pickerOpenerHelper: PickerOpenerHelper = PickerOpenerHelper()
        .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
        .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))

    /**
     * Lazy because activity and view are not available when the fragment is constructed. onStart
     * is the first use, after the view exists; enable and disable are paired with onStart and
     * onStop.
     */
    private val adjustKeyboardUtil by lazy {
        AdjustKeyboardUtil(activity!!, view!!)
    }

    /**
     * Assigned in initViewsFromArgs; onResume and makeRequest read it, so they depend on
     * onViewCreated having run first.
     */
    private lateinit var operationBehavior: FeedOperationBehavior
    /**
     * The same list object is given to PostAttachmentAdapter, so any add or remove here must be
     * followed by notifyDataSetChanged.
     */
    protected lateinit var attachments: ArrayList<FeedAttachment>
    private lateinit var attachmentAdapter: RecyclerView.Adapter<*>
    protected lateinit var menuController: MenuController

    internal lateinit var presenter: NewPostContract.Presenter

    /**
     * The attachment most recently handed to presenter.upload; onUploadSuccess and onUploadError
     * act on it. It is not cleared after a success.
     */
    private var uploadingAttachment: AttachmentModel? = null
    /**
     * Set only in edit mode; deleting an attachment removes its server entry from here as well.
     */
    private var serverAttachments: MutableList<ServerAttachment>? = null
    /**
     * True when onCreateView received saved state, which stops the edited post's server
     * attachments from overwriting the restored list.
     */
    private var attachmentsRestored = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag(TAG).v("onAttach")
        // The cast throws ClassCastException if the host does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        // Restores the list that onSaveInstanceState wrote under the same key, or starts empty.
        attachments = savedInstanceState?.getParcelableArrayList(PARAM_ATTACHMENTS) ?: ArrayList()
        attachmentsRestored = savedInstanceState != null
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        // The presenter must exist before initViewsFromArgs, because the edit path calls
        // presenter.setOgiExists.
        presenter = NewPostPresenter(this, menuController)
        initViewsFromArgs()
        initUserImage()
        initRecycler()
        setListeners()
    }

    override fun isDrawerEnabled() = false

    internal abstract val layoutRes: Int

    private fun initViewsFromArgs() {
        // An EDITING_FEED_EXTRA argument switches to edit mode; without it a new post is composed.
        val editFeedModel = arguments?.getParcelable<FeedModel>(EDITING_FEED_EXTRA)
        if (editFeedModel != null) {
            operationBehavior = EditPostOperation(editFeedModel.id)
            // The text watcher is only registered later in setListeners, so this setText triggers
            // neither afterTextChanged nor a preview request; hence the explicit
            // initSendImageColor call below.
            commentView.setText(editFeedModel.description)
            serverAttachments = editFeedModel.attachments?.toMutableList()
            // A non-empty server list fills the attachments on first creation. A list restored
            // from saved state, or an empty or null server list, leaves the attachments as they are.
            serverAttachments?.run {
                if (isNotEmpty() && !attachmentsRestored) {
                    attachments.clear()
                    attachments.addAll(map {
                        FeedAttachment.newServerAttachmentInstance(it)
                    })
                }
            }
            editFeedModel.description?.let {
                if (it.isNotEmpty()) {
                    initSendImageColor(it)
                }
            }
            // The edited post's preview is shown and also stored on the edit operation through
            // setupOgView, so it is resent unless dismissed.
            editFeedModel.openGraph?.let { og ->
                setupOgView(ogView, og)
                presenter.setOgiExists(true)
            }
        } else {
            // A new post starts with the comment focused and the keyboard open.
            operationBehavior = NewPostOperation()
            commentView.requestFocus()
            commentView.showKeyboard()
        }
    }

    /**
     * Hook with no default effect; called with the initial description in edit mode and on every
     * text change.
     */
    protected open fun initSendImageColor(desc: String) { }

    private fun initUserImage() {
        // Downloads the account avatar when an image name exists; a missing account or an empty
        // name falls back to the placeholder.
        val accountModel = menuController.accountManager.restoreAccount()
        val imageName = accountModel?.imageName
        if (!imageName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userImage, imageName!!, R.drawable.image_placeholder)
        } else {
            userImage.setImageResource(R.drawable.placeholder_user_image)
        }
    }

    private fun setListeners() {
        // All four attach options share one handler, which picks the action by view id.
        arrayOf(takePhoto, pickPhotos, takeVideo, pickVideos).forEach {
            it.setOnClickListener { view -> onAttachOptionClicked(view) }
        }
        commentView.addTextChangedListener(this)
        sendImage.setOnClickListener {
            // The message is trimmed, so a whitespace-only comment is rejected with a toast. The
            // popup helper receives this fragment as the callback; makeRequest below is that
            // callback's entry point.
            val message = commentView.text.toString().trim()
            if (message.isNotEmpty()) {
                UserDataPopupHelper.showEnterUserDataPopupIfNecessary(message,
                        menuController, fragmentManager!!, this as MakeRequestCallback)
            } else {
                showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
            }
        }
    }

    private fun onAttachOptionClicked(view: View) {
        // The limit is checked before any picker opens: with four attachments already, every
        // option only shows the toast.
        if (attachments.size >= ATTACHMENT_LIMIT) {
            val message = getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT)
            showToast(context!!, message, ToastType.INFO)
        } else {
            // The when has no else branch, so a view with any other id does nothing.
            when (view.id) {
                R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
                R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
                R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
                R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    private fun initRecycler() {
        attachmentsRecycler.setHasFixedSize(true)
        attachmentsRecycler.layoutManager = createLayoutManager()
        attachmentsRecycler.addItemDecoration(HorizontalSpaceItemDecoration(attachmentsRecycler.context))
        // The adapter holds the fragment's own attachments list, not a copy of its contents.
        attachmentAdapter = PostAttachmentAdapter(attachments, menuController, this, this)
        attachmentsRecycler.adapter = attachmentAdapter
    }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * Wraps the model as a local attachment, appends it at the end and refreshes the whole list.
     */
    fun addLocalAttachment(attachment: AttachmentModel) {
        attachments.add(FeedAttachment.newLocalAttachmentInstance(attachment))
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the attachments so onCreateView can restore them, plus the picker helper's pending
        // state.
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)
        pickerOpenerHelper.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Picker state is restored only when the fragment is recreated from saved state.
        if (savedInstanceState != null) {
            pickerOpenerHelper.restoreState(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        // The title comes from the operation: EDIT_POST in edit mode, NEW_POST otherwise.
        setToolbarTitle(getString(operationBehavior.screenTitleId()))
    }

    internal abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        activity?.hideKeyboard()
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        // The helper owns its own permission request codes and receives every result.
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.tag(TAG).v("onActivityResult")
        // Only a successful crop is handled here; any other code or result, including a cancelled
        // crop, goes to the picker helper. A successful crop is assumed to return an Intent.
        if (requestCode == REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            getImageCropResult(data!!)
        } else {
            pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    // Replaces the original attachment with its cropped version
    private fun getImageCropResult(data: Intent) {
        val result = ImageCropActivity.getResult(data)
        val croppedImage = Uri.parse(result.croppedImage)
        val originalImage = Uri.parse(result.originalImage)
        // Observable.just and from with no scheduler run synchronously on subscribe, so the
        // matching original is removed before the cropped image is added. takeFirst removes only
        // the first attachment whose local URI equals the original; if none matches, the cropped
        // image is simply added. Removal goes through onAttachmentDeleteClicked, so an upload in
        // progress for the original is cancelled.
        Observable.just(attachments)
                .flatMap { Observable.from(it) }
                .takeFirst { it.localAttachment?.fileUri == originalImage }
                .subscribe { onAttachmentDeleteClicked(it) }
        // The cropped image is appended, so it moves to the end of the list.
        addAttachment(croppedImage, ServerAttachmentType.IMAGE)
    }

    /**
     * Received URIs become local attachments of the given type on the given fragment.
     */
    private fun createUriListener(fragment: BaseNewPostFragment, attachmentType: ServerAttachmentType): ResourceUriListener {
        return object : ResourceUriListener {
            override fun onUriReceived(uri: Uri) {
                Timber.tag(TAG).v("attachmentType $attachmentType received $uri")
                fragment.addAttachment(uri, attachmentType)
            }
        }
    }

    private fun addAttachment(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        addLocalAttachment(AttachmentModel(resourceUri, attachmentType))
    }

    /**
     * Stores the text, locks the editor, then either starts the upload chain or sends at once when
     * there are no attachments.
     */
    override fun makeRequest(feedMessage: String) {
        operationBehavior.setText(feedMessage)
        disableCommentEdit()

        if (attachments.isNotEmpty()) {
            uploadAttachments()
        } else {
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * One step of the upload chain: each call uploads a single attachment, and onUploadSuccess
     * calls this again. Example: one server attachment plus two local ones gives two upload
     * rounds, then one request carrying three entries in list order. The isUploading check avoids
     * a redundant refresh when the flag is already set.
     */
    private fun uploadAttachments() {
        val attachmentModel = nextAttachmentToUpload()
        if (attachmentModel != null) {
            uploadingAttachment = attachmentModel
            if (!attachmentModel.isUploading) {
                attachmentModel.isUploading = true
                attachmentAdapter.notifyDataSetChanged()
            }
            presenter.upload(attachmentModel)
        } else {
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Keeps the order of the attachments list; an entry with no local attachment and no server
     * attachment yields null.
     */
    private fun prepareAttachmentsForServer(): ArrayList<ServerAttachment?> {
        return ArrayList(attachments.map { createAttachmentForServer(it) })
    }

    private fun createAttachmentForServer(attachment: FeedAttachment): ServerAttachment? {
        val localAttachment = attachment.localAttachment
        return if (localAttachment != null) {
            fromLocalAttachment(localAttachment)
        } else {
            attachment.serverAttachment
        }
    }

    /**
     * If uploadedFile is null the result is an empty ServerAttachment with no fields or type set.
     */
    private fun fromLocalAttachment(localAttachment: AttachmentModel): ServerAttachment {
        val serverAttachment = ServerAttachment()
        val uploadedFileModel = localAttachment.uploadedFile
        if (uploadedFileModel != null) {
            serverAttachment.fileName = uploadedFileModel.fileName
            serverAttachment.thumbnail = uploadedFileModel.thumbnail
            serverAttachment.displayName = uploadedFileModel.displayName
            serverAttachment.type = localAttachment.type
        }
        return serverAttachment
    }

    // First local attachment whose file is not uploaded yet
    private fun nextAttachmentToUpload(): AttachmentModel? {
        return attachments
                .firstOrNull { it.localAttachment?.run { isUploadedFileExists().not() } ?: false }
                ?.localAttachment
    }

    /**
     * Mirror of disableCommentEdit, restoring the send button, focusability and black text.
     */
    private fun enableCommentEdit() {
        sendImage.isEnabled = true
        commentView.isClickable = true
        commentView.isFocusable = true
        commentView.isFocusableInTouchMode = true
        commentView.setTextColor(ContextCompat.getColor(activity!!, android.R.color.black))
    }

    /**
     * Locks the field and send button while a request or upload is in flight, so the text cannot
     * change and sending cannot start twice.
     */
    private fun disableCommentEdit() {
        sendImage.isEnabled = false
        commentView.isClickable = false
        commentView.isFocusable = false
        commentView.isFocusableInTouchMode = false
        commentView.setTextColor(ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled))
    }

    /**
     * Only a new post, not an edit, goes on to the rate dialog after closing the screen.
     */
    override fun onFeedPostSuccess() {
        Timber.tag(TAG).v("onFeedPostSuccess")
        showToast(context!!, R.string.FEED_WAS_POSTED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
        menuController.navigationController.attemptShowRateDialog()
    }

    override fun onFeedEditSuccess() {
        Timber.tag(TAG).v("onFeedEditSuccess")
        showToast(context!!, R.string.FEED_WAS_EDITED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
    }

    /**
     * A failed request only re-enables editing; attachments already uploaded keep their
     * uploadedFile, so a retry goes through nextAttachmentToUpload again.
     */
    override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()
    }

    /**
     * Stores the result on the current attachment, clears its flag and continues the chain.
     */
    override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
        Timber.tag(TAG).v("onUploadSuccess")
        uploadingAttachment?.let {
            it.uploadedFile = uploadedFile
            it.isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
        uploadAttachments()
    }

    /**
     * An upload error ends the chain: editing is re-enabled and the current attachment stops
     * showing as uploading, while the attachment stays in the list.
     */
    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onUploadError")
        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()

        uploadingAttachment?.isUploading = false
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Deleting the attachment that is uploading cancels the upload and unlocks the editor. For a
     * local attachment, attachment.serverAttachment is passed to remove as it stands.
     */
    override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
        if (attachment.localAttachment?.isUploading ?: false) {
            enableCommentEdit()
            presenter.cancelUpload()
        }
        serverAttachments?.remove(attachment.serverAttachment)
        attachments.remove(attachment)
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Stores the preview on the operation and shows the view. Dismissing it clears the stored
     * data, removes the view and tells the presenter no preview exists.
     */
    override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
        operationBehavior.setOpenGraphData(ogModel)
        ogTagViewContainer.addView(ogView)
        ogView.bindModel(ogModel)
        ogView.setOnDismissListener {
            operationBehavior.setOpenGraphData(null)
            ogTagViewContainer.removeView(ogView)
            presenter.setOgiExists(false)
        }
    }

    override fun onAttachmentCropClicked(attachment: AttachmentModel) {
        ImageCropActivity.startForResult(this, attachment.fileUri, REQUEST_IMAGE_CROP)
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) { }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }

    /**
     * Every edit restyles the send icon and asks the presenter for a preview for the full current
     * text.
     */
    override fun afterTextChanged(editable: Editable) {
        initSendImageColor(editable.toString())
        presenter.executeOgiRequest(editable.toString())
    }

    /**
     * Strategy that separates new and edited posts: the fragment fills in text, attachments and
     * preview, then calls makeRequest.
     */
    interface FeedOperationBehavior {

        @StringRes fun screenTitleId(): Int
        fun setText(text: String)
        fun setAttachments(serverAttachments: MutableList<ServerAttachment?>)
        fun setOpenGraphData(openGraph: OpenGraph?)
        fun makeRequest(presenter: NewPostContract.Presenter)
    }

    /**
     * Keeps the id of the post being edited in its model and sends it through presenter.editFeed.
     */
    private class EditPostOperation(feedId: Int) : FeedOperationBehavior {
        private val editFeedModel = EditFeedModel()

        init {
            editFeedModel.id = feedId
        }

        override fun screenTitleId(): Int {
            return R.string.EDIT_POST
        }

        override fun setText(text: String) {
            editFeedModel.description = text
        }

        override fun setAttachments(serverAttachments: MutableList<ServerAttachment?>) {
            editFeedModel.attachments = serverAttachments
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            editFeedModel.openGraph = openGraph
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.editFeed(editFeedModel)
        }
    }

    /**
     * Builds a NewFeedModel and sends it through presenter.postFeed.
     */
    private class NewPostOperation : FeedOperationBehavior {
        private val newFeedModel = NewFeedModel()

        override fun screenTitleId(): Int {
            return R.string.NEW_POST
        }

        override fun setText(text: String) {
            newFeedModel.description = text
        }

        override fun setAttachments(serverAttachments: MutableList<ServerAttachment?>) {
            newFeedModel.attachments = serverAttachments
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            newFeedModel.openGraph = openGraph
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.postFeed(newFeedModel)
        }
    }

    companion object {
        val TAG: String = BaseNewPostFragment::class.java.simpleName
        @JvmStatic
        protected val EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA"

        private const val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"

        /**
         * Checked only when an attach option is tapped.
         */
        private const val ATTACHMENT_LIMIT = 4

        /**
         * Passed to ImageCropActivity and matched in onActivityResult; a result with this code and
         * RESULT_OK never reaches the picker helper.
         */
        private const val REQUEST_IMAGE_CROP = 10
    }
}
