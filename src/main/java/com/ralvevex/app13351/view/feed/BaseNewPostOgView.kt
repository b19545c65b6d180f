/*
 * Shows an OpenGraph link preview with a remove control. The constructor inflates the layout a
 * subclass names through getLayoutId and caches its photo, title, description, link and remove
 * views, and bindModel then fills them from an OpenGraph model. The remove view only forwards
 * clicks to the callback given to setOnDismissListener.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.OpenGraph
import com.squareup.picasso.Picasso

abstract class BaseNewPostOgView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView
    private lateinit var cancelButton: View

    init {
        init()
    }

    private fun init() {
        // Runs from the constructor, so getLayoutId is called before subclass fields are set and
        // must return a fixed resource. The inflated layout has to contain every id looked up
        // below.
        ConstraintLayout.inflate(context, getLayoutId(), this);
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        cancelButton = findViewById(R.id.button_remove)
    }

    fun bindModel(model: OpenGraph) = with(model) {
        titleView.text = title
        descriptionView.text = description
        linkView.text = url
        // A null or empty image loads null, which Picasso treats as no image, so the placeholder
        // stays in the photo view.
        Picasso.get()
                .load(if (!image.isNullOrEmpty()) image!! else null)
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    @LayoutRes protected abstract fun getLayoutId(): Int

    /**
     * Calling this again replaces the earlier callback, because a view keeps only one click
     * listener.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        cancelButton.setOnClickListener({ listener() })
    }
}
