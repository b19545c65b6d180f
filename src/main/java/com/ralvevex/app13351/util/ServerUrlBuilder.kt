/*
 * Builds full server URLs by putting a category base from Configuration in front of a file name,
 * for images, videos, sounds and plain files. A null name gives null. An empty name gives just the
 * base prefix.
 */
package com.ralvevex.app13351.util

import com.ralvevex.app13351.Configuration

fun imageUrl(imageName: String?): String? {
    return if (imageName != null)
        Configuration.SERVER_IMAGE_CATEGORY + imageName
    else null
}

/**
 * The top-level function and this extension would both compile to a static imageUrl(String)
 * method, so JvmName gives the extension a distinct JVM name. The same applies to the video and
 * file extensions.
 */
@JvmName("imageUrlOf")
fun String?.imageUrl(): String? = imageUrl(this)

fun videoUrl(videoName: String?): String? {
    return if (videoName != null)
        Configuration.SERVER_VIDEO_CATEGORY + videoName
    else null
}

@JvmName("videoUrlOf")
fun String?.videoUrl(): String? = videoUrl(this)

fun audioUrl(audioName: String?): String? {
    return if (audioName != null)
        Configuration.SERVER_SOUND_CATEGORY + audioName
    else null
}

fun fileUrl(fileName: String?): String? {
    return if (fileName != null)
        Configuration.SERVER_FILES_CATEGORY + fileName
    else null
}

@JvmName("fileUrlOf")
fun String?.fileUrl(): String? = fileUrl(this)
