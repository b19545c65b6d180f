/*
 * A body that carries only the id of an album file.
 */
package com.ralvevex.app13351.model.gallery

data class ToggleAlbumItemLikeModel(val albumFileId: Int)
