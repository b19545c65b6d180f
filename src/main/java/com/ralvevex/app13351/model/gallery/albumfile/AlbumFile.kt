package com.ralvevex.app13351.model.gallery.albumfile

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.gallery.AlbumFileType
import com.ralvevex.app13351.model.jsonParcelCreator

import java.io.Serializable

/**
 * A gallery item. For a video, thumbnail is its picture; for a URL item, youTubeUrl its link.
 */
data class AlbumFile(val id: Int,
                     val type: AlbumFileType,
                     val fileName: String?,
                     val thumbnail: String?,
                     val youTubeUrl: String?,
                     var isLiked: Boolean,
                     var amountOfLikes: Int,
                     var amountOfComments: Int) : JsonParcelable, Serializable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<AlbumFile>()
    }
}

/**
 * The picture shown for an item: a video's or link's thumbnail, otherwise the image itself.
 */
fun previewImage(albumFile: AlbumFile): String? =
        if (albumFile.type == AlbumFileType.IMAGE) albumFile.fileName else albumFile.thumbnail
