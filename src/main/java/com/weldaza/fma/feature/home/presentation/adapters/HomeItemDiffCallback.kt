package com.weldaza.fma.feature.home.presentation.adapters

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.fma.feature.milestones.data.MilestoneViewModel

class HomeItemDiffCallback : DiffUtil.ItemCallback<ViewModel>() {

    override fun areItemsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean {
        // Identity is the concrete class alone, so any two items of the same class count as the
        // same row, and only the contents check decides whether it rebinds.
        return oldItem.javaClass == newItem.javaClass
    }

    override fun areContentsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean {
        return renderContentTheSame(oldItem, newItem)
    }

    private fun renderContentTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean {
        // Types not listed below always report equal contents, so they never rebind from a content
        // change.
        return when (oldItem) {
            is CustomHomeMessageViewModel -> {
                // typecast is safe because we know that when items are checked if they are the same first.
                newItem as CustomHomeMessageViewModel
                oldItem.welcomeMessage.value?.title == newItem.welcomeMessage.value?.title &&
                    oldItem.welcomeMessage.value?.body == newItem.welcomeMessage.value?.body
            }
            is NextVisitViewModel -> {
                // typecast is safe because we know that when items are checked if they are the same first.
                newItem as NextVisitViewModel
                oldItem.visitState.value?.id == newItem.visitState.value?.id &&
                    oldItem.visitState.value?.subtitle == newItem.visitState.value?.subtitle
            }
            is LastVisitViewModel -> {
                // typecast is safe because we know that when items are checked if they are the same first.
                newItem as LastVisitViewModel
                oldItem.lastVisitState.value?.id == newItem.lastVisitState.value?.id &&
                    oldItem.lastVisitState.value?.subtitle == newItem.lastVisitState.value?.subtitle
            }
            is UpcomingClassesViewModel -> {
                // typecast is safe because we know that when items are checked if they are the same first.
                newItem as UpcomingClassesViewModel
                val oldUpcomingClasses = oldItem.upcomingClasses.value?.classes
                val newUpcomingClasses = newItem.upcomingClasses.value?.classes
                // If both lists are null the sizes match as null, the loop is skipped and the
                // contents count as equal. If only one is null, they differ.
                oldUpcomingClasses?.size == newUpcomingClasses?.size &&
                    run {
                        oldUpcomingClasses?.forEachIndexed { index, oldClass ->
                            val newUpcomingClass = newUpcomingClasses?.get(index)
                            // A class matches if either its id or its key matches, and its
                            // reserved spot id must match too.
                            if (!(oldClass.id == newUpcomingClass?.id || oldClass.key == newUpcomingClass?.key) ||
                                oldClass.spotReservation?.spotId != newUpcomingClass?.spotReservation?.spotId
                            ) {
                                // forEachIndexed is inline, so this returns false from
                                // renderContentTheSame itself, not just from the lambda.
                                return false
                            }
                        }
                        true
                    }
            }
            is NewVideosViewModel -> {
                // typecast is safe because we know that when items are checked if they are the same first.
                newItem as NewVideosViewModel
                val oldNewVideos = oldItem.newVideos.value?.videos
                val newNewVideos = newItem.newVideos.value?.videos
                oldNewVideos?.size == newNewVideos?.size &&
                    run {
                        oldNewVideos?.forEachIndexed { index, oldVideo ->
                            val newVideo = newNewVideos?.get(index)
                            if (oldVideo.id != newVideo?.id) {
                                return false
                            }
                        }
                        true
                    }
            }
            is MilestoneViewModel -> {
                // typecast is safe because we know that when items are checked if they are the same first.
                newItem as MilestoneViewModel
                // Elvis binds tighter than ==. When both counts are null this compares 0 with 1
                // and reports the contents as changed.
                oldItem.milestoneCount.value ?: 0 == newItem.milestoneCount.value ?: 1
            }
            else -> true
        }
    }
}
