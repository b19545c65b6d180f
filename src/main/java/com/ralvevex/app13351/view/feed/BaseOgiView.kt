/*
 * Shows a tappable OpenGraph preview whose whole area opens the bound link. The constructor
 * inflates the subclass layout, caches the views and installs the root click handler. bindModel
 * fills the views, or hides the card when given null. The link text view also holds the URL that a
 * click reads back, and photo clicks can be routed to a separate listener.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.OpenGraph
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.squareup.picasso.Picasso

abstract class BaseOgiView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView

    init {
        ConstraintLayout.inflate(context, getLayoutId(), this);
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        // Clicks that no child consumes reach this root listener and open whatever URL the link
        // view shows at that moment.
        setOnClickListener { startActivity(it) }
    }

    private fun startActivity(root: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkView.text.toString()))
        val packageManager = context.packageManager
        // The activity starts only when some activity resolves the VIEW intent, so a link no app
        // can open does nothing instead of throwing ActivityNotFoundException.
        val list = packageManager.queryIntentActivities(intent, 0)
        if (list.size > 0) {
            root.context.startActivity(intent)
        }
    }

    fun bindModel(model: OpenGraph?) = with(model) {
        // A null model sets visibility from the null check and then returns before touching any
        // view, so the texts from the previous bind remain.
        visibleIf(model != null)
        if (model == null)
            return@with
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url
        Picasso.get()
                .load(model.image)
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    @LayoutRes abstract fun getLayoutId(): Int

    /**
     * Once the photo has its own click listener, it consumes its taps, and tapping the photo no
     * longer opens the link through the root handler.
     */
    fun setOnPhotoClickedListener(listener: (View) -> Unit) {
        photoView.setOnClickListener { listener(it) }
    }
}
