/*
 * Binds upcoming-class rows in a RecyclerView, one UpcomingClassViewModel per row, hiding the
 * divider on the last row and updating the status chip from two LiveData sources observed with the
 * adapter's lifecycle owner. Each row binding receives the same lifecycle owner on creation, so
 * LiveData used in its layout expressions updates while that owner is active.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import app.databinding.UpcomingClassItemBinding
import com.weldaza.fma.feature.book.BookingChipState
import com.weldaza.fma.feature.book.inflate
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.common.widget.recyclerview.DefaultDiffCallback
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassViewModel

class UpcomingClassesModuleAdapter(
    private val lifecycleOwner: LifecycleOwner,
) : ListAdapter<UpcomingClassViewModel, BindingViewHolder<UpcomingClassItemBinding>>(DefaultDiffCallback()) {

    override fun onBindViewHolder(
        holder: BindingViewHolder<UpcomingClassItemBinding>,
        position: Int,
    ) {
        val viewModel = getItem(position)
        with(holder.binding) {
            // With 3 items, positions 0 and 1 show the divider and position 2 hides it; this runs
            // only at bind time, so a row keeps its setting until it is rebound.
            divider.visibility = if (position != itemCount - 1) View.VISIBLE else View.GONE
            viewModel.isBooked.observe(
                this@UpcomingClassesModuleAdapter.lifecycleOwner,
            ) { isBooked ->
                if (isBooked == true) {
                    // True shows the open chip; false and null leave the chip unchanged.
                    upcomingClassStatusLabel.inflate(BookingChipState.Open)
                }
            }
            // Both observers write the same chip, so whichever fires last decides what it shows;
            // zero counts as a position.
            viewModel.waitlistPosition.observe(
                this@UpcomingClassesModuleAdapter.lifecycleOwner,
            ) { position ->
                position?.let {
                    upcomingClassStatusLabel.inflate(BookingChipState.Waitlisted(it))
                }
            }
            // Hands the item to the layout's binding expressions.
            setViewModel(viewModel)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<UpcomingClassItemBinding> {
        // Inflated unattached to the parent, since RecyclerView attaches rows itself.
        return BindingViewHolder(
            UpcomingClassItemBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                .also { it.lifecycleOwner = lifecycleOwner },
        )
    }
}
