/*
 * Wraps either a feed item or an album file behind one like-and-share interface, reading id, liked
 * flag and like count from the feed model when present and from the album file otherwise. Setting
 * liked writes the flag, asks the presenter to toggle the like, and adjusts the local count. share
 * forwards to the presenter's matching share method.
 */
package com.ralvevex.app13351.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile

class LikableAndSharableViewModel(private val feedModel: FeedModel? = null,
                                  private val albumFile: AlbumFile? = null,
                                  private val presenter: CommentsContract.Presenter,
                                  private val fragment: Fragment) {
    /**
     * If both models are null, albumFile!! throws during construction.
     */
    val id = feedModel?.id ?: albumFile!!.id

    private var likesOffset = 0

    var liked: Boolean
        get() {
            return feedModel?.isLiked ?: albumFile!!.isLiked
        }
        set(likedValue) {
            feedModel?.isLiked = likedValue
            albumFile?.isLiked = likedValue
            presenter.requestToggleLike(id)

            if (likedValue) {
                ++likesOffset
            } else {
                --likesOffset
            }

            feedModel?.let { feedModel ->
                feedModel.likesCount += likesOffset
            }
            albumFile?.let { albumFile ->
                albumFile.amountOfLikes += likesOffset
            }
            // Reset after every change, so each set shifts the count by exactly one: a count of 5
            // becomes 6 on like and 4 on unlike.
            likesOffset = 0
        }

    val likesCount: Int
        get() {
            return feedModel?.likesCount ?: albumFile!!.amountOfLikes
        }

    fun share() {
        if (feedModel != null) {
            presenter.shareFeedItem(fragment, feedModel)
        } else {
            val notNullableAlbumFile = albumFile
                    ?: throw IllegalStateException("One of those options should be non null")
            presenter.shareGalleryItem(fragment, notNullableAlbumFile)
        }
    }
}
