package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ClassBookingBindingBase

/** A row of the class's staff and assistants. */
class ClassStaffViewHolder(private val binding: ClassBookingBindingBase) : RecyclerView.ViewHolder(binding.root) {
    fun bind(staff: StaffModel) {
        binding.setViewModel(staff)
        binding.executePendingBindings()
    }
}
