/*
 * Backs a RecyclerView feed with one in-memory list of FeedModel and a single ExoPlayer shared by
 * the rows. FeedItemViewManager supplies view types and holders, and it reads this same list
 * object, so each change lands in the list before the matching notify call. The adapter position
 * of the row that gets the player is kept in currentlyPlayingVideoItem, where -1 means none.
 * Binding hands the player to that row's FeedVideoViewHolder and null to every other video holder.
 * Scroll-window changes, taps on a video, inserts and removals all adjust that index, and
 * subclasses choose the visual template.
 */
package com.ralvevex.app13351.recycler.adapter.feed

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.db.model.feed.RCommentCounterModel
import com.ralvevex.app13351.db.model.feed.REditOwnerModel
import com.ralvevex.app13351.model.feed.EditFeedModel
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.feed.FeedLikeCount
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13351.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app13351.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app13351.util.imageUrl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

abstract class BaseFeedAdapter(
    context: Context,
    protected val menuController: MenuController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed by reference to itemViewManager, so adapter positions index this list directly in
     * both classes.
     */
    private val feedItems: ArrayList<FeedModel> = ArrayList()
    private val itemViewManager: FeedItemViewManager
    /**
     * Adapter position of the row that receives exoPlayer on bind, or -1 when no row does.
     */
    private var currentlyPlayingVideoItem: Int
    private val exoPlayer: SimpleExoPlayer
    private val dataSourceFactory: DefaultDataSourceFactory

    init {
        // Called from init, before any subclass constructor body or property initializer has run,
        // so an override may use only what the base already holds, such as menuController.
        val feedTemplate = getFeedTemplate()
        val likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
        itemViewManager = FeedItemViewManager(feedItems, menuController, feedTemplate, likeAnimation)
        currentlyPlayingVideoItem = -1
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        // Playback starts as soon as media is ready; pauseVideo clears this flag.
        exoPlayer.playWhenReady = true
        val userAgent = Util.getUserAgent(context, context.getApplicationInfo().name)
        // Handed to every video holder on bind together with the player or null.
        dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
    }

    abstract fun getFeedTemplate(): AbstractFeedTemplate

    fun isFeedListEmpty(): Boolean {
        return feedItems.isEmpty()
    }

    /**
     * Takes the first and last completely visible positions. Example: playing 2 with window (4,7)
     * gives 4 > 2, so it rescans. If row 4 is not a video but 5 is, the index becomes 5, and rows
     * 5 and 2 are refreshed so the player moves. If the window holds no video, the index ends at
     * -1 and only the old row is refreshed.
     */
    fun notifyItemWindowChanged(selectedPositions: Pair<Int, Int>) {
        val firstCompletelyVisibleItemPosition = selectedPositions.first
        val lastCompletelyVisibleItemPosition = selectedPositions.second
        // Only reselect when the playing video has left the visible window
        if ((
            (firstCompletelyVisibleItemPosition > currentlyPlayingVideoItem) ||
                (lastCompletelyVisibleItemPosition < currentlyPlayingVideoItem)
            )
        ) {
            val previousVideoIndex = currentlyPlayingVideoItem
            for (i in selectedPositions.first..selectedPositions.second) {
                // A NO_POSITION bound and non-video rows clear the index, so it stays -1 when the
                // scan finds nothing playable.
                if (i == RecyclerView.NO_POSITION || !itemViewManager.isPlayableVideo(i)) {
                    currentlyPlayingVideoItem = -1
                    if (i == selectedPositions.second) {
                        break
                    }
                    continue
                }
                currentlyPlayingVideoItem = i
                // Rebinding this row passes it the player.
                notifyItemChanged(currentlyPlayingVideoItem)
                break
            }
            if (previousVideoIndex != -1) {
                // Rebinding the old row passes it null instead of the player.
                notifyItemChanged(previousVideoIndex)
            }
        }
    }

    fun pauseVideo() {
        exoPlayer.playWhenReady = false
    }

    /**
     * A released ExoPlayer must not be used again, and this adapter creates no new one, so call
     * this only when the adapter is finished.
     */
    fun releasePlayer() {
        exoPlayer.release()
    }

    override fun getItemCount(): Int = feedItems.size

    override fun getItemViewType(position: Int): Int = itemViewManager.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        return itemViewManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only FeedViewHolder instances.
        holder as FeedViewHolder
        val feedModel = feedItems[position]
        holder.bind(feedModel)
        if (holder is FeedVideoViewHolder) {
            holder.bindExoPlayer(
                if (position == currentlyPlayingVideoItem) {
                    exoPlayer
                } else {
                    null
                },
                dataSourceFactory,
                {
                    // Reads the position at tap time rather than the bind-time position, because
                    // inserts and removals may have shifted the row since binding. NO_POSITION
                    // means the holder no longer maps to an item.
                    val clickedPosition = holder.adapterPosition
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        val previousVideoIndex = currentlyPlayingVideoItem
                        currentlyPlayingVideoItem = clickedPosition
                        notifyItemChanged(currentlyPlayingVideoItem)
                        // Tapping the row that already has the player refreshes it once, not
                        // twice.
                        if (previousVideoIndex != -1 && previousVideoIndex != clickedPosition) {
                            notifyItemChanged(previousVideoIndex)
                        }
                    }
                }
            )
        }
    }

    /**
     * indexOf matches by FeedModel equality and removes only the first match; the playing index is
     * corrected before the removal is announced.
     */
    fun deleteFeed(feed: FeedModel) {
        val index = feedItems.indexOf(feed)
        if (index != -1) {
            feedItems.removeAt(index)
            onItemRemovedAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Keeps the playing index on the same item after a removal. Example: with playing 5, removing
     * 3 gives 4, removing 5 gives -1, and removing 7 leaves 5.
     */
    private fun onItemRemovedAt(index: Int) {
        if (index == currentlyPlayingVideoItem) {
            currentlyPlayingVideoItem = -1
        } else if (index < currentlyPlayingVideoItem) {
            currentlyPlayingVideoItem--
        }
    }

    /**
     * Without pagination the list is replaced and fully redrawn. With it the page is appended and
     * only the new rows are announced. Example: 6 items plus 4 gives an inserted range starting at
     * 6 with count 4.
     */
    fun updateFeeds(modelList: List<FeedModel>, isPagination: Boolean) {
        if (!isPagination) {
            feedItems.clear()
            feedItems.addAll(modelList)
            notifyDataSetChanged()
        } else {
            feedItems.addAll(modelList)
            notifyItemRangeInserted(feedItems.size - modelList.size, modelList.size)
        }
    }

    /**
     * Null input is ignored. Each feed whose owner id matches takes the new name when one is
     * given, and no row is notified here.
     */
    fun updateItemOwner(rEditOwnerModel: REditOwnerModel?) {
        rEditOwnerModel?.let { editOwnerModel ->
            feedItems
                .filter { it.feedOwner!!.id == editOwnerModel.id }
                .forEach {
                    it.feedOwner?.apply {
                        editOwnerModel.name?.let { userName = it }
                        editOwnerModel.photo?.let { imageUrl(it) }
                    }
                }
        }
    }

    fun updateFeed(feed: FeedModel) {
        // Copies only isLikeBlocked onto the item with the same id.
        feedItems.find { it.id == feed.id }?.apply {
            isLikeBlocked = feed.isLikeBlocked
        }
    }

    fun updateLikeCounter(feed: FeedLikeCount) {
        feedItems.find { it.id == feed.id }?.likesCount = feed.likesCount
    }

    /**
     * Inserts before the first non-fixed item so fixed items stay on top. Example: [fixed, fixed,
     * normal] inserts at 2. If the list is empty or all items are fixed, it goes last.
     */
    fun addNewFeed(newFeed: FeedModel) {
        feedItems
            .indexOfFirst { !it.isFixed }
            .let { if (it == -1) feedItems.size else it }
            .let {
                feedItems.add(it, newFeed)
                // An insert at or before the playing row pushes it down by one. Example: with
                // playing 2, inserting at 2 gives 3.
                if (currentlyPlayingVideoItem != -1 && it <= currentlyPlayingVideoItem) {
                    currentlyPlayingVideoItem++
                }
                notifyItemInserted(it)
            }
    }

    /**
     * Matches by id, replaces text and attachments in place, then refreshes only that row.
     */
    fun editFeed(editFeedModel: EditFeedModel) {
        feedItems
            .find { it.id == editFeedModel.id }
            ?.let {
                it.apply {
                    description = editFeedModel.text
                    attachments = editFeedModel.attachments
                }
                notifyItemChanged(feedItems.indexOf(it))
            }
    }

    /**
     * Removes the item the same way as deleteFeed, but redraws the whole list instead of
     * announcing a single removal.
     */
    fun onFeedDeleted(feed: FeedModel) {
        feedItems
            .indexOf(feed)
            .takeIf { it != -1 }
            ?.let {
                feedItems.removeAt(it)
                onItemRemovedAt(it)
                notifyDataSetChanged()
            }
    }

    /**
     * Null input does nothing. Every item with the given feed id takes the new count, then the
     * whole list is redrawn.
     */
    fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel?) {
        rCommentCounterModel?.let { commentModel ->
            feedItems
                .filter { it.id == commentModel.feedId }
                .forEach {
                    it.commentsCount = commentModel.commentCount
                }
            notifyDataSetChanged()
        }
    }
}
