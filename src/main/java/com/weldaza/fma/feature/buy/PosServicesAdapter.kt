/*
 * Renders a flat list of BookableClass rows in two view types: headers, whose layout root is a
 * bare TextView, and item rows with a name and a price. Rows are replaced whole through setRows.
 * Each item row passes its catalog container to onClick when tapped. The settings are used only
 * for the packages header's label.
 */
package com.weldaza.fma.feature.buy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fma.core.domain.GymSettings2
import com.weldaza.fma.feature.book.presentation.BookableClass
import com.weldaza.fma.feature.common.view.setSafeOnClickListener
import com.weldaza.gethotyoga.R
import java.math.BigDecimal
import java.text.NumberFormat

/**
 * The rows [POSViewModel][com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel] builds: the packages' and
 * items' headers (under the gym's labels) and one row per item or package with its price; a tap selects it.
 */
class PosServicesAdapter(
    private val settings: GymSettings2?,
    private val onClick: (CatalogItemOrPackageContainer) -> Unit,
) : RecyclerView.Adapter<PosServicesAdapter.RowHolder>() {
    /**
     * Headers and items mixed in display order; position maps straight into this list.
     */
    private var rows: List<BookableClass> = emptyList()

    fun setRows(rows: List<BookableClass>) {
        this.rows = rows
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Every row that is not a catalog item uses the header view type, so both header kinds share
     * one layout.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is BookableClass.CatalogItemModel) ROW else HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        // The header layout's root must be a TextView, because onBindViewHolder casts itemView to
        // one for both header kinds.
        val layout = if (viewType == ROW) R.layout.pos_service_row else R.layout.pos_service_header
        return RowHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val context = holder.itemView.context
        when (val row = rows[position]) {
            // The packages header shows the gym's autopay label text when the settings and their
            // label both exist; otherwise it falls back to the default packages string.
            BookableClass.BookClassItemModel -> (holder.itemView as TextView).text =
                settings?.autopaysLabel?.let { app.autopay.label.autopayLabelText(it, context) } ?: context.getString(R.string.buy_services_packages)
            BookableClass.BookItemHeaderModel -> (holder.itemView as TextView).text = context.getString(R.string.buy_services_items)
            is BookableClass.CatalogItemModel -> {
                val item = row.container.item
                val catalogPackage = row.container.`package`
                // A container carries an item or a package; when the item is present, its name is
                // shown.
                holder.itemView.requireViewById<TextView>(R.id.service_name).text = item?.name ?: catalogPackage?.name
                // The price is taken in this order: the item's sale price, then its list price,
                // then the package's base price. For example, an item priced 20 with a sale price
                // of 15 shows 15, and an item with neither price falls through to the package.
                val price: BigDecimal? = item?.let { it.salePrice ?: it.price } ?: catalogPackage?.pricing?.basePrice
                // Formatted as currency in the device's default locale; a null price leaves the
                // text empty.
                holder.itemView.requireViewById<TextView>(R.id.service_price).text = price?.let { NumberFormat.getCurrencyInstance().format(it) }
                // Reassigned on every bind, so a recycled row reports its current container.
                holder.itemView.setSafeOnClickListener { onClick(row.container) }
            }
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        /**
         * View type ids returned by getItemViewType and checked again in onCreateViewHolder.
         */
        const val HEADER = 0
        const val ROW = 1
    }
}
