package com.ralvevex.app13351.video.processing

import android.media.MediaMetadataRetriever

object VideoMetadataHelper {

    /**
     * The video's length in milliseconds.
     */
    fun getDuration(videoPath: String): Int {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt()
        } finally {
            retriever.release()
        }
    }
}
