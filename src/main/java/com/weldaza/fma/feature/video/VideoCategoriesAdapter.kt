/*
 * Pages video category groups into rows, each showing a title, a view-all button and a nested
 * RecyclerView of the group's videos. getItemViewType sends groups with no videos to
 * EmptyViewHolder, a bare View that is never bound, and every other position to
 * VideoCategoryHolder. Null items from the paged list are bound by clearing the holder. Nested
 * lists share one view pool. Video taps go to videoClickListener and view-all taps go to
 * categoryClickListener.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoCategoryBinding
import com.weldaza.fma.feature.common.view.setClickAction
import media.Video
import media.VideoCategory
import media.VideoCategoryGroup

class VideoCategoriesAdapter(
    val categoryClickListener: ((VideoCategory) -> Unit)?,
    val videoClickListener: (Video) -> Unit,
) : PagedListAdapter<VideoCategoryGroup, VideoCategoriesAdapter.CategoryViewHolder>(DIFF_CALLBACK) {

    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Empty holders have no views to fill, so binding is skipped for them.
        if (holder !is EmptyViewHolder) {
            getItem(position)?.let {
                holder.bind(it)
            } ?: holder.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // Only type 1 creates an empty holder; every other type gets a full category row.
        return if (viewType == VIEW_TYPE_CATEGORY_NULL) {
            EmptyViewHolder(View(parent.context))
        } else {
            VideoCategoryHolder(
                VideoCategoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, such as one not yet loaded, falls back to the base adapter's type 0.
        // onCreateViewHolder treats type 0 like a full category, and onBindViewHolder then clears
        // that holder.
        return getItem(position)?.let { category ->
            if (category.videos.isEmpty()) {
                VIEW_TYPE_CATEGORY_NULL
            } else {
                VIEW_TYPE_CATEGORY
            }
        } ?: super.getItemViewType(position)
    }

    /**
     * This base type lets onBindViewHolder call bind and clear on any holder; both do nothing
     * unless overridden.
     */
    abstract inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        open fun bind(item: VideoCategoryGroup) {

        }

        open fun clear() {

        }
    }

    inner class EmptyViewHolder(view: View) : CategoryViewHolder(view)

    inner class VideoCategoryHolder(
        private val binding: VideoCategoryBinding
    ) : CategoryViewHolder(binding.root) {

        private val itemAdapter: VideoCategoryItemAdapter

        init {
            with(binding) {
                recyclerView.setRecycledViewPool(recycledViewPool)
                itemAdapter = VideoCategoryItemAdapter(videoClickListener)
                recyclerView.adapter = itemAdapter
            }
        }

        override fun bind(item: VideoCategoryGroup) {
            with(binding) {
                itemAdapter.submitList(item.videos)
                title.text = item.header.category.name
                // When categoryClickListener is null, a tap on view-all does nothing.
                viewAll.setClickAction { categoryClickListener?.invoke(item.header.category) }
            }
        }

        override fun clear() {
            with(binding) {
                itemAdapter.submitList(listOf()) // to clear old list
                title.text = ""
                viewAll.setClickAction { }
            }
        }

    }

    companion object {

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<VideoCategoryGroup> =
            object : DiffUtil.ItemCallback<VideoCategoryGroup>() {

                override fun areItemsTheSame(
                    oldItem: VideoCategoryGroup,
                    newItem: VideoCategoryGroup
                ): Boolean {
                    // Groups count as the same row when their category ids match, even if their
                    // videos differ.
                    return oldItem.header.category.id == newItem.header.category.id
                }

                override fun areContentsTheSame(
                    oldItem: VideoCategoryGroup,
                    newItem: VideoCategoryGroup
                ): Boolean {
                    // Uses VideoCategoryGroup's equals to decide whether a matched row must be
                    // rebound.
                    return oldItem == newItem
                }
            }

        const val VIEW_TYPE_CATEGORY_NULL = 1
        const val VIEW_TYPE_CATEGORY = 2
    }
}
