/*
 * Turns a list of pass states into recycler rows, each an empty-pass placeholder, an active-pass
 * row or an inactive-pass row, alongside header rows handled by the base list adapter.
 * getItemViewType gives each item one of three negative view type codes. getLayoutForViewType,
 * createViewHolder and bindViewHolder must all handle those same three codes, or they throw or a
 * holder cast fails. Each item is converted by a mapper before it is bound. Clicks on an empty
 * row's action go to a listener that is reached only through a weak reference set by setListener.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivePassRowBinding
import app.databinding.EmptyPassRowBinding
import app.databinding.HeaderRowBinding
import app.databinding.InactivePassBinding
import com.weldaza.fma.feature.common.view.setupActionClick as setOnClick
import com.weldaza.fma.feature.profile.presentation.ActionState
import com.weldaza.fma.feature.profile.presentation.ActivePassItem
import com.weldaza.fma.feature.profile.presentation.EmptyPassItem
import com.weldaza.fma.feature.profile.presentation.InactivePassItem
import com.weldaza.fma.feature.profile.presentation.PassListItem as PassState
import com.weldaza.fma.feature.profile.presentation.mapper.toMembershipItem
import com.weldaza.fma.feature.profile.presentation.mapper.toPassItem
import com.weldaza.fma.feature.profile.presentation.mapper.toPassesUnavailableState
import com.weldaza.fma.views.fragments.adapters.BaseListAdapter
import com.weldaza.gethotyoga.R
import java.lang.ref.WeakReference

/**
 * buyEnabled is only passed to the empty-row mapper, and the label formatter gives each item its
 * header text.
 */
internal class PassesListAdapter(
    private val buyEnabled: Boolean,
    context: Context,
    items: List<PassState>
) : BaseListAdapter<PassState>(
    context,
    R.layout.profile_schedule_header_row,
    android.R.id.text1,
    items,
    createLabelFormatter(context)
) {
    /**
     * Held weakly, so a lambda that nothing else references can be garbage-collected, after which
     * clicks do nothing.
     */
    private var listenerRef: WeakReference<((ActionState) -> Unit)>? = null


    init {
        showHeaderInUnfocusedState = true
    }

    /**
     * Replaces any earlier listener. Rows bound earlier still see the new one, because they look
     * it up at click time.
     */
    fun setListener(listener: (ActionState) -> Unit) {
        listenerRef = WeakReference(listener)
    }

    private abstract inner class PassViewHolder<T>(itemView: View) : BaseViewHolder(itemView)

    /**
     * Header and other non-item types from the base pass through unchanged. Otherwise an empty
     * state gives -605, an active pass -606 and an inactive pass -607.
     */
    override fun getItemViewType(position: Int): Int {
        val itemViewType = super.getItemViewType(position)
        // Only item rows get a pass-specific view type
        if (itemViewType != BaseListAdapter.VIEW_TYPE_LIST_ITEM) {
            return itemViewType
        }
        return when (val item = getItem(position) as PassState) {
            is PassState.EmptyPassState -> -605
            is PassState.Pass -> {
                if (item.isActive) -606
                else -607
            }
        }
    }

    /**
     * These codes must match getItemViewType, and any other code throws.
     */
    override fun getLayoutForViewType(viewType: Int): Int = when (viewType) {
        -605 -> R.layout.fragment_profile_empty_action_row
        -606 -> R.layout.fragment_profile_passes_active_pass_row
        -607 -> R.layout.fragment_profile_passes_inactive_pass_row
        else -> throw IllegalStateException("Invalid view type")
    }

    override fun getEmptyText(): String = ""

    /**
     * Branches on the same checks as getItemViewType, so each cast matches the holder that
     * createViewHolder built for that position's type.
     */
    override fun bindViewHolder(position: Int, holder: RecyclerView.ViewHolder, viewType: Int) {
        val passListItem = getItem(position) as PassState

        when (passListItem) {
            is PassState.EmptyPassState -> {
                (holder as EmptyPassViewHolder).bind(passListItem.toPassesUnavailableState(buyEnabled, context))
            }
            is PassState.Pass -> {
                if (passListItem.isActive) {
                    (holder as ActivePassViewHolder).bind(passListItem.pass.toMembershipItem(context))
                } else {
                    (holder as InactivePassViewHolder).bind(passListItem.pass.toPassItem(context))
                }
            }
        }
    }

    /**
     * Each code binds its generated binding to the layout inflated for it, so this must stay in
     * step with getLayoutForViewType.
     */
    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder =
        when (viewType) {
            -605 -> EmptyPassViewHolder(EmptyPassRowBinding.bind(view))
            -606 -> ActivePassViewHolder(ActivePassRowBinding.bind(view))
            -607 -> InactivePassViewHolder(InactivePassBinding.bind(view))
            else -> throw IllegalStateException("Invalid view type")
        }

    /**
     * Header and dropdown rows share one binding, and their right icon view is exposed to the base
     * class.
     */
    override fun createDropdownViewHolder(convertView: View): BaseHeaderViewHolder =
        HeaderViewHolder(HeaderRowBinding.bind(convertView))

    private inner class HeaderViewHolder(private val binding: HeaderRowBinding) : BaseHeaderViewHolder(binding.root) {
        override fun getRightIconView(): View = binding.rightIcon
    }

    private inner class InactivePassViewHolder(private val binding: InactivePassBinding) :
        PassViewHolder<InactivePassItem>(binding.root) {

        /**
         * Overwritten on every bind, so it always holds the item currently shown by this recycled
         * holder.
         */
        lateinit var item: InactivePassItem

        fun bind(item: InactivePassItem) = with(binding) {
            this@InactivePassViewHolder.item = item

            inactivePassDescription.text = item.description
            inactivePassUsage.text = item.usage
        }
    }

    private inner class EmptyPassViewHolder(private val binding: EmptyPassRowBinding) :
        PassViewHolder<EmptyPassItem>(binding.root) {

        lateinit var item: EmptyPassItem

        fun bind(item: EmptyPassItem) = with(binding) {
            this@EmptyPassViewHolder.item = item

            // Title and subtitle share one text view, joined by a single space.
            title.text = "${item.title} ${item.subtitle}"
            // Only a ClickableRowAction shows the action text. Any other action hides it with
            // GONE, so it takes no space.
            if (item.action is ActionState.ClickableRowAction) {
                actionText.visibility = View.VISIBLE
                actionText.text = item.action.label
                actionText.setOnClick {
                    // If no listener was set or it has been collected, the click is ignored.
                    listenerRef?.get()?.invoke(item.action)
                }
            } else {
                actionText.visibility = View.GONE
            }

        }
    }

    private inner class ActivePassViewHolder(private val binding: ActivePassRowBinding) :
        PassViewHolder<ActivePassItem>(binding.root) {

        lateinit var item: ActivePassItem

        fun bind(item: ActivePassItem) = with(binding) {
            this@ActivePassViewHolder.item = item

            titleText.text = item.title
            descriptionText.text = item.description
            usageText.text = item.usage
        }
    }

    companion object {
        private fun PassState.getPassLabel(context: Context): String {
            // An active item gets the active label and an inactive item gets the inactive label.
            val resId = if (isActive) R.string.passes_item_active else R.string.passes_item_inactive
            return context.getString(resId)
        }

        /**
         * Kept in the companion because the constructor passes it to the superclass, where no
         * instance members are available yet.
         */
        fun createLabelFormatter(context: Context): BaseListAdapter.ItemTextProvider<PassState> {
            return BaseListAdapter.ItemTextProvider { item -> item.getPassLabel(context) }
        }
    }
}
