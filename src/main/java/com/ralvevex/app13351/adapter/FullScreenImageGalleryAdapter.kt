/*
 * Builds one full-screen pager page for each GeekFile in a fixed list, choosing the fragment class
 * from the file's attachment type. There are three kinds of page: uploaded video, hosted video
 * (YouTube or Youku) and image. The page count always equals the list size, and the fragment for a
 * position is created again whenever the pager asks for it.
 */
package com.ralvevex.app13351.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.fragment.gallery.FullscreenGalleryImageFragment
import com.ralvevex.app13351.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app13351.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.geekFile.GeekFile

class FullScreenImageGalleryAdapter(fragmentManager: FragmentManager, private val mFiles: List<GeekFile>, private val mBaseContract: BaseContract) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val geekFile = mFiles[position]
        // Any type that is not one of the three video kinds, including unknown ones, falls through
        // to the image fragment. That branch needs imageName to be non-null, and hosted videos
        // need url to be non-null; otherwise the !! throws.
        return when(geekFile.type) {
            ServerAttachmentType.VIDEO ->
                FullscreenGalleryVideoFragment.newInstance(geekFile)
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU ->
                FullscreenGalleryVideoHostingFragment.newInstance(geekFile.url!!, geekFile.type)
            else ->
                FullscreenGalleryImageFragment.newInstance(geekFile.imageName!!)
        }
    }

    override fun getCount(): Int = mFiles.size
}
