/*
 * Binds two lists to VideoCategoriesViewModel: a new-videos row and the category groups. Both
 * adapters share one open-video action, which starts VideoDetailActivity with the video id as
 * text. A category tap navigates to VideoCategoryFragment with the category id under
 * ARG_CATEGORY_ID. A single message view reflects the view model's loading state.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingState
import com.weldaza.gethotyoga.R
import media.Video
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The studio's videos (the More tab's Workouts): new videos, then each category's first videos with "view all". */
class VideoCategoriesFragment : Fragment(R.layout.fragment_video_categories) {
    private val viewModel: VideoCategoriesViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is turned into a String because VideoDetailActivity reads its extra as a String.
        val openVideo: (Video) -> Unit = { video -> startActivity(VideoDetailActivity.newIntent(requireContext(), video.id.toString())) }
        val newVideosAdapter = NewVideosCategoryAdapter(openVideo)
        val categoriesAdapter = VideoCategoriesAdapter(
            categoryClickListener = { category ->
                findNavController().navigate(R.id.action_videoCategoriesFragment_to_videoCategoryFragment, bundleOf(VideoCategoryFragment.ARG_CATEGORY_ID to category.id.toString()))
            },
            videoClickListener = openVideo,
        )
        view.findViewById<RecyclerView>(R.id.new_videos_list)!!.adapter = newVideosAdapter
        view.findViewById<RecyclerView>(R.id.video_categories_list)!!.adapter = categoriesAdapter
        val message = view.findViewById<TextView>(R.id.videos_message)!!
        viewModel.newVideos.observe(viewLifecycleOwner) { videos ->
            newVideosAdapter.submitList(if (videos.isEmpty()) emptyList() else listOf(videos))
        }
        viewModel.categories.observe(viewLifecycleOwner) { categoriesAdapter.submitList(it) }
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            message.visibility = if (state == LoadingState.EMPTY || state == LoadingState.ERROR) View.VISIBLE else View.GONE
            message.setText(if (state == LoadingState.ERROR) R.string.videos_error else R.string.videos_empty)
        }
    }
}
