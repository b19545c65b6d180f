/*
 * Builds an event dialog with an optional title, description, image and action button, then shows
 * it after a delay. Setters fill views in the inflated layout and skip empty strings. show() posts
 * a runnable to a Handler that creates the dialog only when it fires, checks that the host
 * activity is not finishing, shows the dialog and stretches its window to full width. cancelShow()
 * withdraws the pending runnable before it runs.
 */
package com.ralvevex.app13351.util.builder

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.util.extension.android.visible

class EventDialogBuilder constructor(private val activity: Activity?, private val menuController: MenuController) {

    /**
     * Forces a non-null activity here, so construction fails at once when it is null.
     */
    private val builder = AlertDialog.Builder(activity!!)

    private lateinit var titleTv: TextView
    private lateinit var descriptionTv: TextView
    private lateinit var imageView: ImageView
    private lateinit var closeIv: FrameLayout
    private lateinit var actionBtn: Button
    private lateinit var dialog: Dialog

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * builder, and that thread must have one.
     */
    private val handler = Handler()
    private var delay: Long = 0L
    private var runnable: Runnable? = null

    init {
        initView()
    }

    private fun initView() {
        val layout = View.inflate(activity, R.layout.dialog_event_layout, null)

        closeIv = layout.findViewById(R.id.close_btn)
        titleTv = layout.findViewById(R.id.title_tv)
        imageView = layout.findViewById(R.id.image_iv)
        descriptionTv = layout.findViewById(R.id.description_tv)
        actionBtn = layout.findViewById(R.id.action_btn)

        builder.setView(layout)

        val mainTemplate = menuController.mainTemplate
        mainTemplate.initButton(actionBtn, menuController)

        closeIv.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun setTitle(titleId: Int): EventDialogBuilder {
        setTitle(activity!!.getString(titleId))
        return this
    }

    fun setTitle(title: String): EventDialogBuilder {
        if (title.isNotEmpty()) {
            titleTv.visible()
            titleTv.text = title
        }
        return this
    }

    fun setDescription(description: String): EventDialogBuilder {
        if (description.isNotEmpty()) {
            descriptionTv.visibility = View.VISIBLE
            descriptionTv.text = description
        }
        return this
    }

    fun setImage(src: String?): EventDialogBuilder {
        imageView.visibility = View.VISIBLE
        // The image view is shown even for a null src; the placeholder drawable is passed along
        // with it.
        menuController.imageDownloader.downloadArtyGeekImage(imageView, src, R.drawable.image_placeholder)
        return this
    }

    fun setDelay(delayInSeconds: Double?): EventDialogBuilder {
        // Whole seconds only: the fraction is dropped before converting to milliseconds
        this.delay = delayInSeconds?.toLong()?.times(1000) ?: 0L
        return this
    }

    /**
     * Only removes the latest runnable, and only if it has not run yet; a dialog already shown
     * stays open.
     */
    fun cancelShow() {
        runnable?.let { handler.removeCallbacks(it) }
    }

    fun setActionButton(title: String, url: String, onClickListener: ((Dialog) -> Unit)?): EventDialogBuilder {
        // The button appears only when both title and url are non-empty. Otherwise it keeps its
        // layout state and no listener is set.
        if (title.isNotEmpty() && url.isNotEmpty()) {
            actionBtn.visibility = View.VISIBLE
            actionBtn.text = title
            actionBtn.setOnClickListener { onClickListener?.invoke(dialog) }
        }
        return this
    }

    fun show() {
        runnable = Runnable {
            dialog = builder.create()
            if (hostActivityInactive(dialog)) {
                return@Runnable
            }
            dialog.show()

            // Window attributes are copied and adjusted after show(), widening the dialog to match
            // the parent width while keeping its height wrapped and centred.
            val windowParams = WindowManager.LayoutParams()
            windowParams.copyFrom(dialog.window!!.attributes)
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            windowParams.gravity = Gravity.CENTER
            dialog.window!!.attributes = windowParams
        }
        // Calling show() again overwrites the stored runnable, so cancelShow() can no longer
        // withdraw the earlier post.
        handler.postDelayed(runnable!!, delay)
    }

    private fun hostActivityInactive(dialog: Dialog?) =
        (dialog == null) || (activity == null) || activity.isFinishing
}
