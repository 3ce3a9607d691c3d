/*
 * Binds Video items to rows inflated from view_video_item, showing each video's name and its
 * length in whole minutes, and calls the given listener on a tap. ListAdapter diffs each submitted
 * list with DIFF_CALLBACK, so only changed rows are bound again.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.view.setClickAction
import com.weldaza.gethotyoga.R
import media.Video

/** A row of video thumbnails with their names and lengths; a tap opens the video. */
class VideoCategoryItemAdapter(
    private val videoClickListener: (Video) -> Unit,
) : ListAdapter<Video, VideoCategoryItemAdapter.VideoHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder =
        VideoHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_video_item, parent, false))

    override fun onBindViewHolder(holder: VideoHolder, position: Int) = holder.bind(getItem(position))

    inner class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name = view.findViewById<TextView>(R.id.video_name)!!
        private val duration = view.findViewById<TextView>(R.id.video_duration)!!

        fun bind(video: Video) {
            name.text = video.name
            // Rounds up to whole minutes: 61 s gives (61+59)/60 = 2, 60 s gives 1, and 0 s gives
            // 0.
            duration.text = itemView.context.getString(R.string.video_duration_minutes, (video.durationSeconds + 59) / 60)
            // Set on every bind, because a recycled holder shows a different video.
            itemView.setClickAction { videoClickListener(video) }
        }
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Video>() {
            // The same id means the same row; contents are compared with equals, so any changed
            // field rebinds the row.
            override fun areItemsTheSame(oldItem: Video, newItem: Video) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Video, newItem: Video) = oldItem == newItem
        }
    }
}
