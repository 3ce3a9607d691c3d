/*
 * Shows one category's name, video count and videos from VideoCategoryViewModel, which Koin builds
 * with the category id from the fragment arguments. Each emission replaces the header and submits
 * the new list, and a tap opens VideoDetailActivity. A message view reflects the loading state.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingState
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** A video category's videos ("view all" of the categories screen); a video opens the player. */
class VideoCategoryFragment : Fragment(R.layout.fragment_video_category) {
    /**
     * requireArguments throws if the fragment was created without arguments, and the id must be
     * stored under ARG_CATEGORY_ID.
     */
    private val viewModel: VideoCategoryViewModel by viewModel { parametersOf(requireArguments().getString(ARG_CATEGORY_ID)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = VideoCategoryItemAdapter { video ->
            startActivity(VideoDetailActivity.newIntent(requireContext(), video.id.toString()))
        }
        view.findViewById<RecyclerView>(R.id.video_category_list)!!.adapter = adapter
        val name = view.findViewById<TextView>(R.id.video_category_name)!!
        val count = view.findViewById<TextView>(R.id.video_category_count)!!
        val message = view.findViewById<TextView>(R.id.video_category_message)!!
        viewModel.category.observe(viewLifecycleOwner) { information ->
            name.text = information.category.name
            // The count is both the plural selector and the format argument, so 1 picks the
            // singular form and 12 the plural, each showing the number.
            count.text = resources.getQuantityString(R.plurals.video_count, information.category.videoCount, information.category.videoCount)
            adapter.submitList(information.videos)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            message.visibility = if (state == LoadingState.EMPTY || state == LoadingState.ERROR) View.VISIBLE else View.GONE
            // ERROR shows the error text and EMPTY shows the empty text; any other state hides the
            // view.
            message.setText(if (state == LoadingState.ERROR) R.string.videos_error else R.string.videos_empty)
        }
    }

    companion object {
        /**
         * This key is shared with the navigation bundle built in VideoCategoriesFragment.
         */
        const val ARG_CATEGORY_ID = "categoryId"
    }
}
