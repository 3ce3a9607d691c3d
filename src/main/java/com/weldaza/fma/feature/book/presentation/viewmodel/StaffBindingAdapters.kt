/*
 * A data binding adapter for the staffAndAssistants attribute that fills a RecyclerView with a
 * vertical list of the wrapped staff models.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object StaffBindingAdapters {

    @BindingAdapter("staffAndAssistants")
    @JvmStatic
    fun setStaffAndAssistants(recyclerView: RecyclerView, items: StaffAndAssistants?) {
        // A null value leaves the view untouched; otherwise each binding builds a fresh layout
        // manager and adapter.
        items?.let {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            val adapter = StaffAdapter()
            adapter.setItems(items.staffAndAssistants)
            recyclerView.adapter = adapter
        }
    }
}
