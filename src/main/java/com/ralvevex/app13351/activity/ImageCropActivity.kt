/*
 * Lets a fragment send an image URI to a cropping screen and get back two URI strings: the
 * original image and a JPEG of the cropped area. startForResult stores the URI as a string extra,
 * and onCreate loads it into the CropImageView in the background. The done button starts an
 * asynchronous crop. When the crop completes, the listener saves the bitmap under cacheDir, puts
 * both URIs in the result intent with RESULT_OK and finishes. On the caller's side, getResult
 * reads both strings back.
 */
package com.ralvevex.app13351.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseActivity
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.File
import java.io.FileOutputStream

class ImageCropActivity : BaseActivity() {

    class Result(val originalImage: String, val croppedImage: String)

    companion object {
        private const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        private const val EXTRA_CROPPED_IMAGE = "EXTRA_CROPPED_IMAGE"
        private const val EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE"

        fun startForResult(fragment: Fragment, imageUri: Uri, requestCode: Int) {
            val intent = Intent(fragment.activity, ImageCropActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_URI, imageUri.toString())
            fragment.startActivityForResult(intent, requestCode)
        }

        fun getResult(intent: Intent): Result {
            val croppedImage = intent.getStringExtra(EXTRA_CROPPED_IMAGE)
            val originalImage = intent.getStringExtra(EXTRA_ORIGINAL_IMAGE)
            // Both `!!` throw if an extra is missing, so call this only on data from a RESULT_OK
            // return; the back button finishes without setting either extra.
            return Result(originalImage!!, croppedImage!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)

        findViewById<View>(R.id.done).setOnClickListener {
            // The crop result does not come back here but through the completion listener set in
            // initCropImageView.
            findViewById<CropImageView>(R.id.cropImageView).getCroppedImageAsync()
        }
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        initCropImageView()
    }

    private fun initCropImageView() {
        // The string is the one written by startForResult, so this activity expects to be started
        // through that method.
        val imageUri = Uri.parse(intent.getStringExtra(EXTRA_IMAGE_URI))
        val cropImageView = findViewById<CropImageView>(R.id.cropImageView)
        cropImageView.setImageUriAsync(imageUri)
        // Registering the listener here ties every finished crop to writing a file and closing the
        // screen.
        cropImageView.setOnCropImageCompleteListener { _, cropResult -> createResultIntentAndFinish(cropResult) }
    }

    private fun createResultIntentAndFinish(cropResult: CropImageView.CropResult) {
        val bitmap = cropResult.bitmap
        val croppedImageUri = Uri.fromFile(getFile(bitmap))

        val intent = Intent();
        intent.putExtra(EXTRA_CROPPED_IMAGE, croppedImageUri.toString())
        // originalUri comes from the crop result rather than from the launch extra.
        intent.putExtra(EXTRA_ORIGINAL_IMAGE, cropResult.originalUri.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun getFile(bitmap: Bitmap): File {
        // The name is the current time in milliseconds, for example 1700000000000.jpeg, so two
        // crops in the same millisecond would write the same file.
        val file = File(cacheDir, System.currentTimeMillis().toString() + ".jpeg")
        // `use` closes the stream even if compress throws; quality 100 is the highest JPEG
        // setting.
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return file
    }
}
