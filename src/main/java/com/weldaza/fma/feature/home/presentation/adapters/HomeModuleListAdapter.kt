package com.weldaza.fma.feature.home.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ListAdapter
import app.databinding.CustomMessageModuleBinding
import app.databinding.HomeModuleNextVisitBinding
import app.databinding.LastVisitModuleBinding
import app.databinding.NewVideosBindingImpl
import app.databinding.NewVideosModuleBinding
import app.databinding.UpcomingClassesModuleBinding
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.gethotyoga.R

/**
 * The Home tab's modules, one row per module view model, each bound to its module layout. Modules whose layouts are
 * not in the app yet (milestones) are not shown. The family-account
 * view model (invite a friend as the selected family member) and the booking-status chip wait for
 * UserViewModel and the Book tab's BookingChipState.
 */
class HomeModuleListAdapter(
    val lifecycleOwner: LifecycleOwner,
) : ListAdapter<ViewModel, BindingViewHolder<ViewDataBinding>>(HomeItemDiffCallback()) {

    override fun submitList(list: List<ViewModel>?) = super.submitList(list?.filter { typeOf(it) != NONE })

    override fun getItemViewType(position: Int): Int = typeOf(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = when (viewType) {
            NEXT_VISIT -> HomeModuleNextVisitBinding.inflate(inflater, parent, false)
            UPCOMING_CLASSES -> UpcomingClassesModuleBinding.inflate(inflater, parent, false)
            LAST_VISIT -> LastVisitModuleBinding.inflate(inflater, parent, false)
            NEW_VIDEOS -> NewVideosBindingImpl(null, inflater.inflate(R.layout.view_new_videos_module, parent, false)).also {
                it.videosList.adapter = VideoThumbnailAdapter()
            }
            else -> CustomMessageModuleBinding.inflate(inflater, parent, false)
        }
        binding.lifecycleOwner = lifecycleOwner
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        when (val item = getItem(position)) {
            is NextVisitViewModel -> (holder.binding as HomeModuleNextVisitBinding).viewModel = item
            is CustomHomeMessageViewModel -> (holder.binding as CustomMessageModuleBinding).viewModel = item
            is UpcomingClassesViewModel -> (holder.binding as UpcomingClassesModuleBinding).viewModel = item
            is LastVisitViewModel -> (holder.binding as LastVisitModuleBinding).viewModel = item
            is NewVideosViewModel -> (holder.binding as NewVideosModuleBinding).setNewVideosViewModel(item)
        }
        holder.binding.executePendingBindings()
    }

    private fun typeOf(item: ViewModel): Int = when (item) {
        is NextVisitViewModel -> NEXT_VISIT
        is CustomHomeMessageViewModel -> CUSTOM_MESSAGE
        is UpcomingClassesViewModel -> UPCOMING_CLASSES
        is LastVisitViewModel -> LAST_VISIT
        is NewVideosViewModel -> NEW_VIDEOS
        else -> NONE
    }

    private companion object {
        const val NONE = 0
        const val NEXT_VISIT = 1
        const val CUSTOM_MESSAGE = 2
        const val UPCOMING_CLASSES = 3
        const val LAST_VISIT = 4
        const val NEW_VIDEOS = 5
    }
}
