/*
 * Shared base for feed rows that show one photo with an expandable comment. The child views come
 * from view() delegates, and the init block sets the photo click handler once. bindModel then
 * passes the animated like view to the social options view, sets the comment, sizes the media
 * container and loads the first file's image.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.AnimatedLikeViewProvider
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.model.feed.firstFileName
import com.ralvevex.app13351.view.ExpandableTextView

abstract class BaseFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0) : BaseFeedView(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    private val commentView: ExpandableTextView by view(R.id.comment)
    private val photoView: ImageView by view(R.id.photo)
    private val mediaContainer: View by view(R.id.media_container)
    override fun getAnimatedLikeView(): ImageView = findViewById(R.id.animated_like)

    init {
        ogiView = findViewById(R.id.ogi_view)
        // The handler reads feedModel at tap time, so it follows whichever item is bound when the
        // photo is tapped.
        photoView.setOnClickListener { menuController.navigationController.goImageFullScreen(photoView, feedModel.firstFileName()!!) }
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        socialOptionsView?.setAnimatedLikeView(getAnimatedLikeView())
        // Sets the new text before restoreExpand is called below.
        commentView.text = model.description
        adjustMediaContainerHeight(mediaContainer, model)
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.firstFileName(), R.drawable.image_placeholder)
        commentView.restoreExpand()
    }
}
