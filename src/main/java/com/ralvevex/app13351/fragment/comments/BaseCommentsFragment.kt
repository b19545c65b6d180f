/*
 * Shows a comment thread under one card, either a feed post or a gallery album file taken from the
 * fragment arguments, and lets the user page, refresh, post, edit and delete comments.
 * onViewCreated picks the presenter and card type, then requests the first page; the presenter
 * answers through the CommentsContract.View callbacks further down, which update the adapter, the
 * view flipper and the toasts. Edit and delete requests arrive as EventBus events, so the fragment
 * stays registered for the lifetime of its view. editingCommentId is the shared state that
 * switches the input between posting a new comment and saving an edit, and subclasses supply the
 * layout, toolbar title handling, feed card view and adapter.
 */
package com.ralvevex.app13351.fragment.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.comment.EditCommentModel
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app13351.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app13351.recycler.holder.feed.VideoViewController
import com.ralvevex.app13351.util.AdjustKeyboardUtil
import com.ralvevex.app13351.util.AnimatedLikeViewProvider
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.getActivity
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.showKeyboard
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.ralvevex.app13351.view.CommentGalleryView
import com.ralvevex.app13351.view.CommentSocialOptionsView
import com.ralvevex.app13351.view.feed.BaseFeedVideoView
import com.ralvevex.app13351.view.feed.BaseFeedView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseCommentsFragment : BaseFragment(), CommentsContract.View {

    /**
     * Argument keys for the commented entity; onViewCreated expects at least one of them to hold a
     * parcelable and checks the feed model first.
     */
    companion object {
        val TAG: String = BaseCommentsFragment::class.java.simpleName

        @JvmStatic
        protected val EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"
        @JvmStatic
        protected val EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"
    }

    /**
     * Assigned in onViewCreated according to which argument is present; getPresenter and every
     * request below rely on that having run first.
     */
    protected lateinit var presenter: CommentsContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    private var commentPaginationInfo: PaginationResponse<CommentModel>? = null
    protected lateinit var adapter: BaseCommentAdapter

    /**
     * Non-null only while an existing comment is being edited. It lives on the fragment rather
     * than the view, so it survives view recreation, and onViewCreated and onStart push it back
     * into the adapter.
     */
    private var editingCommentId: Int? = null

    protected val toolbar by view<Toolbar>(R.id.custom_toolbar)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    protected val recycler: RecyclerView by view(R.id.recycler)

    protected val showMore: TextView by view(R.id.show_more)
    protected val commentEditView: EditText by view(R.id.commentText)
    protected val postCommentView: ImageView by view(R.id.post_comment)

    private val viewFlipper: ViewFlipper by view(R.id.post_comment_view_flipper)
    protected val progressBar: ProgressBar by view(R.id.post_comment_progress)

    protected val cardContainer: ViewGroup by view(R.id.main_card_container)

    private val saveButton: TextView by view(R.id.save)
    private val scrollView: NestedScrollView by view(R.id.nested_scroll_view)
    private val socialOptionsView: CommentSocialOptionsView by view(R.id.extra_social_options)

    protected lateinit var menuController: MenuController

    /**
     * Wraps whichever model was passed in; its id is the target of every page request, new comment
     * and saved comment count.
     */
    private lateinit var likableViewModel: LikableAndSharableViewModel

    abstract val layoutRes: Int
    abstract fun setToolbarTitle(title: String)
    abstract fun getBaseFeedView(feedModel: FeedModel): BaseFeedView
    abstract val commentAdapter: BaseCommentAdapter

    /**
     * Lazy because getString needs an attached context; the first read happens in onResume.
     */
    private val toolbarTitle: String by lazy { getString(R.string.COMMENTS) }

    /**
     * Created for each view in onViewCreated, and its listener goes with the view in onDestroyView.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity has to act as MenuController; the result is handed on to the
        // presenters, the gallery card and the video controller.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutRes, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // EventBus refuses a second registration of the same subscriber, so this must stay paired
        // with the unregister in onDestroyView.
        EventBus.getDefault().register(this)

        arguments?.let { args ->
            val feedModel = args.getParcelable<FeedModel?>(EXTRA_FEED_MODEL)
            val albumFile = args.getParcelable<AlbumFile?>(EXTRA_GALLERY_ITEM)

            // A feed model wins when both arguments are set, and the album file is then ignored;
            // with neither one present the fragment throws instead of showing an empty card.
            val card = if (feedModel != null) {
                presenter = FeedCommentsPresenter(this, menuController)
                getBaseFeedView(feedModel).apply {
                    bindModel(feedModel)
                    // The card's like animation is shared with the social options row only when
                    // the card provides one.
                    if (this is AnimatedLikeViewProvider) {
                        this@BaseCommentsFragment.socialOptionsView.setAnimatedLikeView(this.getAnimatedLikeView())
                    }
                    if (this is BaseFeedVideoView) {
                        initVideo(this, feedModel)
                    }
                }
            }
            else if (albumFile != null) {
                presenter = GalleryCommentsPresenter(this, menuController)
                CommentGalleryView(context!!).apply {
                    menuController = this@BaseCommentsFragment.menuController
                    bindModel(albumFile)
                    socialOptionsView.setAnimatedLikeView(getAnimatedLikeView())
                }
            }
            else throw IllegalArgumentException("Comments object not supported")

            // Index 0 puts the card before the container's other children.
            cardContainer.addView(card, 0)
            likableViewModel = LikableAndSharableViewModel(feedModel, albumFile, presenter, this)
        }

        initRecyclerView()
        initSwipeRefresh()
        // First page: a null cursor and isPagination false, so the result replaces the adapter's
        // list.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null,false)
        editingCommentId?.let { id ->
            adapter.updateEditingComment(id)
        }

        setListeners()
        socialOptionsView.bindEntity(likableViewModel)
    }

    private fun initVideo(videoView: BaseFeedVideoView, feedModel: FeedModel) {
        val exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector()).apply {
            // playWhenReady is false, so the video waits for the user instead of starting as soon
            // as it is prepared.
            playWhenReady = false
        }

        val dataSource = Util.getUserAgent(context, context!!.applicationInfo.name).let { userAgent ->
            DefaultDataSourceFactory(context, userAgent)
        }

        VideoViewController(menuController, videoView).apply {
            setModel(feedModel)
            // The lambda throws if VideoViewController ever invokes it; this screen is not
            // expected to reach that path.
            setExoPlayer(exoPlayer, dataSource) {
                throw IllegalStateException("Shouldn't be possible to click button")
            }
        }
    }

    fun setListeners() {
        // Both buttons share submitComment; editingCommentId decides whether the text is posted as
        // new or saved as an edit.
        postCommentView.setOnClickListener { submitComment() }
        saveButton.setOnClickListener { submitComment() }
        showMore.setOnClickListener {
            // Passes adapter.lastCommentId as the cursor with isPagination true, so the next page
            // is appended rather than replacing the list.
            presenter.requestCommentsPaginationInfo(likableViewModel.id, adapter.lastCommentId, null, true)
        }
    }

    private fun initRecyclerView() = recycler.apply {
        setHasFixedSize(true)
        // reverseLayout draws adapter position 0 at the bottom and later positions above it.
        layoutManager = LinearLayoutManager(getActivity() as Context).apply { reverseLayout = true }
        // commentAdapter is read once and kept in the field; inside apply the bare name adapter
        // means the RecyclerView property, hence the qualified references.
        this@BaseCommentsFragment.adapter = commentAdapter
        adapter = this@BaseCommentsFragment.adapter
    }

    private fun initSwipeRefresh() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        // The fragment itself is the refresh listener; see onRefresh below.
        setOnRefreshListener(this@BaseCommentsFragment)
    }

    override fun onStart() {
        super.onStart()
        adjustKeyboardUtil.enable()
        // The edit highlight is reapplied on every start, not only after the view is created.
        editingCommentId?.let { id ->
            adapter.updateEditingComment(id)
        }
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(toolbarTitle)
    }

    /**
     * Exactly one of the post icon and the save button is visible; this pair swaps them when
     * entering edit mode.
     */
    private fun showSaveButton() {
        with (postCommentView) { visibility = View.GONE }
        with (saveButton) { visibility = View.VISIBLE }
    }

    private fun showPostButton() {
        with (postCommentView) { visibility = View.VISIBLE }
        with (saveButton) { visibility = View.GONE }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        with(refreshLayout) {
            // Stops the spinner when the screen leaves the foreground; a response that arrives
            // later also sets it to false.
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }

        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // The count is read from the adapter before the recycler lets go of it and sent to the
        // presenter under the entity id.
        presenter.saveCommentCount(likableViewModel.id, adapter.itemCount)
        EventBus.getDefault().unregister(this)
        recycler.adapter = null
        adjustKeyboardUtil.disable()
    }

    private fun submitComment() {
        // Surrounding whitespace is dropped: "  nice  " is sent as "nice", while "   " trims to
        // empty and only shows the info toast, sending no request.
        val comment = commentEditView.text.toString().trim()
        when {
            comment.isNotEmpty() -> makePostRequest(comment)
            else -> showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
        }
    }

    private fun makePostRequest(comment: String) {
        // Moves the flipper to its next child. Each callback that ends the request calls
        // showPrevious once; ViewFlipper wraps around, so an unmatched call would leave the wrong
        // child showing.
        viewFlipper.showNext()

        when (editingCommentId) {
            // Without an editing id the text is posted to the entity; otherwise the id set in
            // onCommentEditReceived is edited. The !! is needed because a var property is not
            // smart-cast.
            null -> presenter.postComment(likableViewModel.id, comment)
            else -> presenter.editComment(editingCommentId!!, comment)
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        // Refresh starts again from the first page, with a null cursor and isPagination false.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
    }

    /**
     * MAIN thread mode delivers on the main thread, so handlers may touch views. A delete is only
     * forwarded here; the adapter changes in onCommentDeleteSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDeleteReceived(event: CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")
        presenter.deleteComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")
        showSaveButton()
        val comment = event.comment
        // Edit mode stays on until onCommentEditSuccess or a refused request clears this id and
        // restores the post button.
        editingCommentId = comment.id
        adapter.updateEditingComment(comment.id)
        with (commentEditView) {
            setText(comment.text)
            requestFocus()
            // Places the cursor at the end of the text, e.g. position 5 for "hello".
            setSelection(text.length)
            showKeyboard()
        }
    }

    override fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>, isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false

        // The show more link is hidden once the page is the last one and shown otherwise.
        setMoreButtonVisibility(galleryComment.isLast)

        commentPaginationInfo = galleryComment

        // A null or empty data list leaves the adapter unchanged, on refresh as well as on
        // pagination.
        galleryComment.data?.let { commentList ->
            if (commentList.isNotEmpty()) {
                // Pagination appends the page; any other request replaces the whole list.
                if (isPagination) adapter.addLast(commentList)
                else adapter.updateList(commentList)
            }
        }
    }

    private fun setMoreButtonVisibility(isLast: Boolean) {
        showMore.visibleIf(!isLast)
    }

    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment: CommentModel) {
        Timber.d("onCommentPostSuccess")
        // Returns the flipper to the child it showed before makePostRequest.
        viewFlipper.showPrevious()

        showToast(context!!, R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)

        commentEditView.text.clear()
        adapter.addFirst(newComment)

        activity?.hideKeyboard()
        // Scrolls the nested scroll view to its bottom, where the reversed list draws adapter
        // position 0.
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")
        viewFlipper.showPrevious()

        showToast(context!!, R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)

        commentEditView.text.clear()
        adapter.edit(editComment.id, editComment.text)
        // The edit id is cleared only after the adapter has the new text, and showPostButton then
        // restores the post icon.
        editingCommentId = null

        showPostButton()
        activity?.hideKeyboard()
    }

    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")
        showToast(context!!, R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        // The comment leaves the adapter only once the presenter reports the delete as done.
        adapter.delete(comment)
    }

    /**
     * Undoes what makePostRequest and edit mode set up: the flipper goes back, the edit id is
     * cleared in both the fragment and the adapter, and the post button returns. The typed text
     * stays in the field.
     */
    override fun onCommentRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onCommentRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        viewFlipper.showPrevious()
        editingCommentId = null
        adapter.updateEditingComment(null)
        showPostButton()
    }

    /**
     * Only a toast is shown here; no view state is changed.
     */
    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        Timber.d("onToggleLikeError")
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun isDrawerEnabled() = false
}
