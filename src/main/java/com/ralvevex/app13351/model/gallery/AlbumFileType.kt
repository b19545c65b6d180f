package com.ralvevex.app13351.model.gallery

/**
 * URL is a hosted (YouTube) video.
 */
enum class AlbumFileType {
    IMAGE, VIDEO, URL
}
