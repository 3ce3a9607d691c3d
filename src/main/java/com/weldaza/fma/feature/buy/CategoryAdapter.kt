/*
 * Binds each category-and-label pair to a single TextView row and hands the pair back to onClick
 * when the row is tapped. The list is replaced whole through setServices.
 */
package com.weldaza.fma.feature.buy

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.autopay.label.autopayLabelText
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.domain.GymSetting
import com.weldaza.fma.feature.common.view.setSafeOnClickListener
import com.weldaza.gethotyoga.R

/** The Buy tab's rows: one per service category (the autopay entry under the gym's label); a tap opens its services. */
class CategoryAdapter(
    private val onClick: (GymSetting, AutopaysLabel) -> Unit,
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    private var services: List<Pair<GymSetting, AutopaysLabel>> = emptyList()

    fun setServices(services: List<Pair<GymSetting, AutopaysLabel>>) {
        this.services = services
        // Nothing is diffed, so every visible row is rebound on each update.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = services.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.category_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val (service, label) = services[position]
        // This when is an expression with no else branch, so GymSetting's subtypes must be exactly
        // covered by these two cases; a new subtype has to be handled here before it compiles.
        holder.name.text = when (service) {
            is GymSetting.SiteCategory -> service.name
            is GymSetting.AutoPay -> autopayLabelText(label, holder.name.context)
        }
        // The listener is set again on every bind, so a recycled row always calls back with its
        // current pair.
        holder.name.setSafeOnClickListener { onClick(service, label) }
    }

    /**
     * The category_row layout's root must be a TextView, because onCreateViewHolder casts the
     * inflated view to one.
     */
    class CategoryViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
