package com.ralvevex.app13351.util

/**
 * Returns null for a null name; otherwise the name is appended unchanged to the upload folder, and
 * the other builders follow suit.
 */
fun imageUrl(imageName: String?): String? {
    return if (imageName != null)
        "https://api.appbuilder.example/uploads/images/" + imageName
    else null
}

fun videoUrl(videoName: String?): String? {
    return if (videoName != null)
        "https://api.appbuilder.example/uploads/videos/" + videoName
    else null
}

fun audioUrl(audioName: String?): String? {
    return if (audioName != null)
        "https://api.appbuilder.example/uploads/sounds/" + audioName
    else null
}

fun fileUrl(fileName: String?): String? {
    return if (fileName != null)
        "https://api.appbuilder.example/uploads/files/" + fileName
    else null
}
