/*
 * Builds chooser intents for taking a photo or picking one from the gallery, and turns a picker
 * result into a compressed JPEG file through compressImage. Each candidate intent is expanded by
 * createIntentList, and the chooser is null when nothing is found. The camera intent writes to a
 * caller-supplied Uri, which getCompressedImageFromResult reads when the result carries no data
 * Uri.
 */
package com.ralvevex.app13351.util.picker

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import com.ralvevex.app13351.Configuration
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.createIntentList
import java.io.File
import java.util.ArrayList
import java.util.UUID

private const val MEDIA_STORE_RETURN_DATA = "return-data"

fun getPickImageIntent(context: Context, filePath: Uri): Intent? {
    // Camera candidates come first, so a gallery candidate, if there is one, becomes the chooser's
    // main intent.
    return createChooser(context, takePhotoIntent(filePath),
            imageFromGalleryIntent())
}

private fun createChooser(context: Context, vararg pickerIntents: Intent): Intent? {
    val pickerIntentCandidates = ArrayList<Intent>()
    pickerIntents.forEach { intent ->
        pickerIntentCandidates.addAll(createIntentList(context, intent))
    }
    var chooserIntent: Intent? = null
    if (pickerIntentCandidates.size > 0) {
        // the last candidate is the chooser's main intent, the rest are offered as initial intents
        chooserIntent = Intent.createChooser(pickerIntentCandidates.removeAt(pickerIntentCandidates.size - 1),
                context.getString(R.string.CHOOSE_OPTION))
        chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, pickerIntentCandidates.toTypedArray<Parcelable>())
    }
    // Null when no app matched any of the intents.
    return chooserIntent
}


private fun imageFromGalleryIntent(): Intent {
    return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
}

fun getImageGalleryPickerIntent(context: Context): Intent? {
    return createChooser(context, imageFromGalleryIntent())
}

private fun takePhotoIntent(filePath: Uri): Intent {
    val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    takePhotoIntent.putExtra(MEDIA_STORE_RETURN_DATA, true)
    // Asks the camera app to save the full photo at filePath rather than return it in the result.
    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, filePath)
    return takePhotoIntent
}

fun getTakePhotoPickerIntent(context: Context, filePath: Uri): Intent? {
    return createChooser(context, takePhotoIntent(filePath))
}


fun getCompressedImageFromResult(context: Context,
                                 imageReturnedIntent: Intent?,
                                 filePath: Uri?,
                                 definedOutputPath: String?,
                                 requiredSize: Point?): String {
    // When filePath is known and the result carries no data Uri, the photo is read from filePath;
    // otherwise the returned Uri is used.
    val targetFileUri: Uri?
    if (filePath != null && (imageReturnedIntent == null || imageReturnedIntent.data
                    == null)) {
        targetFileUri = Uri.fromFile(File(filePath.path))
    } else {
        targetFileUri = imageReturnedIntent?.data
    }
    // Without a defined path, a random UUID name under Configuration.PROJECT_DIR is used. The path
    // is returned even when compressImage wrote nothing.
    val outputPath = definedOutputPath
            ?: Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg"
    compressImage(context, targetFileUri.toString(), outputPath, requiredSize)
    return outputPath
}

fun getCompressedImageFromResultEditProfile(context: Context,
                                            selectedImage: String,
                                            definedOutputPath: String?,
                                            requiredSize: Point?): String? {
    val outputPath = definedOutputPath
            ?: Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg"
    // Same as above, except the input is a Uri string already chosen by the caller.
    compressImage(context, selectedImage, outputPath, requiredSize)
    return outputPath
}
