/*
 * Shows staff entries in a RecyclerView, inflating one booking item binding per row and passing
 * each row's model to its view holder.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ClassBookingBindingBase

class StaffAdapter : RecyclerView.Adapter<ClassStaffViewHolder>() {

    private var items: List<StaffModel> = listOf()

    override fun onBindViewHolder(holder: ClassStaffViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassStaffViewHolder {
        val itemBinding = ClassBookingBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClassStaffViewHolder(itemBinding)
    }

    /**
     * Swaps the list reference without notifying observers, so it is called before the adapter is
     * attached.
     */
    fun setItems(data: List<StaffModel>) {
        items = data
    }

    override fun getItemCount(): Int = items.size

}
