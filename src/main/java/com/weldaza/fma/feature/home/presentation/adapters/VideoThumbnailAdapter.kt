/*
 * Binds thumbnail view models to inflated item views, setting the title text and a click action
 * that calls the item's onClicked. Submitted lists are diffed by video id to decide identity, and
 * by the view model's equality, which compares only the video, to decide content.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.view.setClickAction
import com.weldaza.fma.feature.home.presentation.viewmodel.VideoThumbnailViewModel
import com.weldaza.gethotyoga.R

/** The thumbnails of the home "new videos" module. */
class VideoThumbnailAdapter : ListAdapter<VideoThumbnailViewModel, VideoThumbnailAdapter.Holder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.view_video_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.video_name)!!.text = item.title
        // The click action is set again on every bind, so a recycled view calls the item now at
        // this position, not the one it showed before.
        holder.itemView.setClickAction { item.onClicked() }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<VideoThumbnailViewModel>() {
            // Rows with the same video id are treated as the same row, so changed fields rebind it
            // in place rather than removing it and inserting a new one.
            override fun areItemsTheSame(oldItem: VideoThumbnailViewModel, newItem: VideoThumbnailViewModel) = oldItem.video.id == newItem.video.id

            // Equality of VideoThumbnailViewModel looks only at the video, so a new click callback
            // alone does not count as a content change.
            override fun areContentsTheSame(oldItem: VideoThumbnailViewModel, newItem: VideoThumbnailViewModel) = oldItem == newItem
        }
    }
}
