/*
 * Shows lists of new videos as rows, each row holding its own nested RecyclerView driven by a
 * VideoCategoryItemAdapter. onBindViewHolder hands a row's video list to its holder. The holder
 * submits the list to the nested adapter and sets a fixed title string. Every nested list draws
 * item views from one pool owned by this adapter, and a tap on any video goes to
 * videoClickListener.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoCategoryBinding
import com.weldaza.fma.feature.common.view.setClickAction
import com.weldaza.gethotyoga.R
import media.Video

class NewVideosCategoryAdapter(
    val videoClickListener: (Video) -> Unit,
) : ListAdapter<List<Video>, NewVideosCategoryAdapter.VideoCategoryHolder>(DIFF_CALLBACK) {

    /**
     * Every row's nested RecyclerView shares this pool, so item views that leave one row can be
     * reused in another.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onBindViewHolder(holder: VideoCategoryHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        } ?: holder.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCategoryHolder {
        return VideoCategoryHolder(
            VideoCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }


    inner class VideoCategoryHolder(
        private val binding: VideoCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val itemAdapter: VideoCategoryItemAdapter

        init {
            with(binding) {
                recyclerView.setRecycledViewPool(recycledViewPool)
                itemAdapter = VideoCategoryItemAdapter(videoClickListener)
                recyclerView.adapter = itemAdapter
            }
        }

        fun bind(item: List<Video>) {
            with(binding) {
                itemAdapter.submitList(item)
                // This list gets no view-all action, so the button is hidden instead of being
                // given a click handler.
                viewAll.isGone = true
                title.text = itemView.context.getString(R.string.new_videos)
            }
        }

        fun clear() {
            with(binding) {
                itemAdapter.submitList(listOf()) // to clear old list
                // Replaces any earlier click action with one that does nothing.
                viewAll.setClickAction { }
                title.text = ""
            }
        }

    }

    companion object {

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<List<Video>> =
            object : DiffUtil.ItemCallback<List<Video>>() {

                override fun areItemsTheSame(
                    oldItem: List<Video>,
                    newItem: List<Video>
                ): Boolean {
                    // Rows match whenever their lists have the same length. For example, [a, b]
                    // replaced by [c, d] counts as the same row, and areContentsTheSame then
                    // decides whether it must be rebound.
                    return oldItem.size == newItem.size
                }

                override fun areContentsTheSame(
                    oldItem: List<Video>,
                    newItem: List<Video>
                ): Boolean {
                    // List equality compares the two lists element by element using Video's
                    // equals.
                    return oldItem == newItem
                }
            }
    }
}
