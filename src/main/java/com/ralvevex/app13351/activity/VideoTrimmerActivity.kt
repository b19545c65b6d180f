/*
 * Turns a fragment's video URI into a file path and shows it in a K4LVideoTrimmer. The trimmer
 * limits clips to Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC and writes its output to
 * PROJECT_VIDEO_DIR. It reports back through the OnTrimVideoListener callbacks this activity
 * implements. getResult returns the trimmed file's URI as the intent data, and cancelAction
 * releases the trimmer and returns RESULT_CANCELED.
 */
package com.ralvevex.app13351.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.Configuration
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseActivity

import life.knowledge4.videotrimmer.K4LVideoTrimmer
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener
import life.knowledge4.videotrimmer.utils.FileUtils

import timber.log.Timber

class VideoTrimmerActivity : BaseActivity(), OnTrimVideoListener {

    companion object {
        private const val VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA"

        fun startForResult(fragment: Fragment, requestCode: Int, videoUri: Uri) {
            val context = fragment.context
            val intent = Intent(context, VideoTrimmerActivity::class.java)
            // A fragment with no context sends a null path, which onCreate replaces with an empty
            // string.
            intent.putExtra(VIDEO_PATH_EXTRA, if (context != null) FileUtils.getPath(context, videoUri) else null)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trimmer)

        // The elvis fallback keeps Uri.parse from receiving null when the extra is absent.
        val path = intent.getStringExtra(VIDEO_PATH_EXTRA) ?: ""
        Timber.d("onCreate, path $path")
        val trimmerView = findViewById<K4LVideoTrimmer>(R.id.videoTrimmer)
        with(trimmerView) {
            setMaxDuration(Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC)
            // this@VideoTrimmerActivity is needed because, inside `with`, plain `this` is the
            // trimmer view.
            setOnTrimVideoListener(this@VideoTrimmerActivity)
            val outputFolder = Configuration.PROJECT_VIDEO_DIR
            setDestinationPath(outputFolder)
            setVideoURI(Uri.parse(path))
        }
    }

    override fun getResult(uri: Uri?) {
        Timber.d("getResult(uri = [$uri])")
        // With a null uri no result is set, so the caller receives the activity default,
        // RESULT_CANCELED, with no data.
        if (uri != null) {
            val intent = Intent()
            intent.data = uri
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun cancelAction() {
        Timber.d("cancelAction()")
        // The trimmer is destroyed before finishing, and only on cancel, not after a successful
        // trim.
        findViewById<K4LVideoTrimmer>(R.id.videoTrimmer).destroy()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onTrimStarted() {
        // do nothing
    }

    override fun onError(message: String) {
        // do nothing
    }
}
