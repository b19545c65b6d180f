/*
 * The width and height of a media file, as two integers.
 */
package com.ralvevex.app13351.model.file.mediasize

data class MediaSize(val width: Int, val height: Int)
