/*
 * Renders a profile schedule as a sectioned list of upcoming visits, previous visits and
 * per-direction placeholder rows on top of BaseListAdapter. The base adapter gets its section
 * header text from the label provider built in the companion object. It reports
 * VIEW_TYPE_LIST_ITEM for data rows, and getItemViewType splits those into three row types by item
 * kind and by whether the visit is upcoming. getLayoutForViewType, createViewHolder and
 * bindViewHolder must agree on those three values, because binding casts the holder according to
 * the item. Clicks leave the adapter through listeners installed by setListeners; until it is
 * called, every row and button click does nothing.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EmptyPassRowBinding
import app.databinding.HeaderRowBinding
import databinding.PreviousVisitRowBinding
import databinding.UpcomingVisitRowBinding
import share.resolveColorAttribute
import share.tintDrawable
import com.weldaza.fma.core.domain.CancellabilityStatus
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.feature.common.view.setupActionClick
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.feature.profile.presentation.ActionState
import com.weldaza.fma.feature.profile.presentation.EmptyPassItem
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.ProfileScheduleItem
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState.DirectionHeader
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState.VisitItem
import com.weldaza.fma.feature.profile.presentation.mapper.createEmptyState
import com.weldaza.fma.feature.profile.presentation.mapper.isUpcoming
import com.weldaza.fma.feature.profile.presentation.mapper.toDetails
import com.weldaza.fma.feature.profile.presentation.mapper.toScheduleItem
import com.weldaza.fma.views.fragments.adapters.BaseListAdapter
import com.weldaza.gethotyoga.R
import com.mindbodyonline.pickaspot.ui.coil.load
import java.lang.ref.WeakReference
import action.ActionButtonState

/**
 * The items are a mix of VisitItem and DirectionHeader states, and the header text for each one is
 * derived from its direction by the provider passed to the superclass.
 */
class ProfileScheduleVisitAdapter(
    context: Context,
    items: List<VisitEntityPresentationState>,
) : BaseListAdapter<VisitEntityPresentationState>(
    context,
    R.layout.profile_schedule_header_row,
    android.R.id.text1,
    items,
    createSectionHeaderProvider(context)
) {
    companion object {
        // View type the base adapter reports for items whose type is resolved here
        private const val VIEW_TYPE_LIST_ITEM = -59
        /**
         * These are the three row types resolved here. Each maps to exactly one layout in
         * getLayoutForViewType and one holder in createViewHolder, and any other value reaching
         * those two methods throws IllegalStateException.
         */
        private const val VIEW_TYPE_PAST = -591
        private const val VIEW_TYPE_ITEM = -590
        private const val VIEW_TYPE_EMPTY = -589

        /**
         * UPCOMING maps to the upcoming label and every other direction maps to the previous
         * label, so only two distinct section titles can be produced.
         */
        private fun getSectionHeaderLabel(context: Context, item: VisitEntityPresentationState): String {
            val labelRes = if (item.direction == VisitEntityDirection.UPCOMING) {
                R.string.profile_schedule_upcoming_section_header_label
            } else {
                R.string.profile_schedule_previous_section_header_label
            }
            return context.getString(labelRes)
        }

        /**
         * Lives in the companion object because it is an argument to the superclass constructor,
         * where instance members cannot yet be used. It captures the given context and resolves
         * the string on each call.
         */
        fun createSectionHeaderProvider(context: Context): BaseListAdapter.ItemTextProvider<VisitEntityPresentationState> {
            return BaseListAdapter.ItemTextProvider { item -> getSectionHeaderLabel(context, item) }
        }
    }

    /**
     * Three of the four listeners are held through WeakReference and dereferenced only at click
     * time. If a referent has been cleared, the click does nothing.
     */
    private var actionListener: WeakReference<((ActionButtonState, position: Int) -> Unit)>? =
        null
    private var exploreListener: WeakReference<((ActionState) -> Unit)>? = null
    private var clickListener: WeakReference<((VisitEntity) -> Unit)>? = null
    /**
     * Unlike the other three listeners, the metrics callback is held by a direct reference.
     */
    private var viewMetricsClick: ((PreviousVisitView) -> Unit)? = null

    init {
        setHasHeaders(true)
    }

    override fun getEmptyText(): String? {
        return ""
    }

    override fun getLayoutForViewType(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE_ITEM -> R.layout.fragment_profile_schedule_upcoming_visit_row
            VIEW_TYPE_PAST -> R.layout.fragment_profile_schedule_previous_visit_row
            VIEW_TYPE_EMPTY -> R.layout.fragment_profile_empty_action_row
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    /**
     * A non-list-item value from the base adapter is returned unchanged. Otherwise the item
     * decides the type: an upcoming VisitItem becomes VIEW_TYPE_ITEM, a past VisitItem becomes
     * VIEW_TYPE_PAST, and a DirectionHeader becomes VIEW_TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        val baseItemType = super.getItemViewType(position)
        return if (baseItemType != VIEW_TYPE_LIST_ITEM) {
            baseItemType
        } else {
            // The when has no else branch, so it covers VisitItem and DirectionHeader
            // exhaustively; a new state subtype would have to be added here before this compiles.
            val item = getItem(position) as VisitEntityPresentationState
            when (item) {
                is VisitItem -> if (item.visitEntity.isUpcoming()) VIEW_TYPE_ITEM else VIEW_TYPE_PAST
                is DirectionHeader -> VIEW_TYPE_EMPTY
            }
        }
    }

    /**
     * The view passed in was inflated from the layout chosen for the same viewType, so each
     * binding class must match the layout paired with it in getLayoutForViewType.
     */
    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> UpcomingVisitEntityViewHolder(UpcomingVisitRowBinding.bind(view))
            VIEW_TYPE_PAST -> PreviousVisitEntityViewHolder(PreviousVisitRowBinding.bind(view))
            VIEW_TYPE_EMPTY -> EmptyVisitEntityViewHolder(EmptyPassRowBinding.bind(view))
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    /**
     * Section header rows bind HeaderRowBinding, and getRightIconView hands its right icon to the
     * base header holder.
     */
    override fun createDropdownViewHolder(convertView: View): BaseHeaderViewHolder {
        val binding = HeaderRowBinding.bind(convertView)
        return HeaderViewHolder(binding)
    }

    /**
     * Fetches the item first. Then, if no items sit under the upcoming label, it appends a
     * DirectionHeader for UPCOMING, so the returned item is the one that was at this position
     * before the append. The lookup uses the same localized string that getSectionHeaderLabel
     * returns for UPCOMING.
     */
    override fun getTypedItem(position: Int): VisitEntityPresentationState {
        val item = super.getTypedItem(position)
        if (getItemsUnderHeader(context.getString(R.string.profile_schedule_upcoming_section_header_label)).isEmpty()) {
            addItem(DirectionHeader(VisitEntityDirection.UPCOMING))
        }
        return item
    }

    override fun bindViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int) {
        // The holder casts rely on getItemViewType having mapped a DirectionHeader to
        // VIEW_TYPE_EMPTY and a VisitItem to either the upcoming or the past type.
        when (val item = getItem(position) as VisitEntityPresentationState) {
            is DirectionHeader -> {
                (viewHolder as EmptyVisitEntityViewHolder).bind(item.createEmptyState(context))
            }

            is VisitItem -> {
                // The viewType already encodes isUpcoming. Upcoming visits bind the whole state,
                // which carries the loading flags, while past visits bind the details mapped by
                // toDetails.
                when (viewType) {
                    VIEW_TYPE_ITEM -> (viewHolder as UpcomingVisitEntityViewHolder).bind(item)
                    VIEW_TYPE_PAST -> (viewHolder as PreviousVisitEntityViewHolder).bind(
                        item.visitEntity.toDetails(context)
                    )
                }
            }
        }
    }

    /**
     * Each call replaces all four listeners. The three lambdas wrapped in WeakReference stay
     * reachable only while the caller keeps its own references to them.
     */
    internal fun setListeners(
        clickListener: (VisitEntity) -> Unit,
        actionListener: (ActionButtonState, Int) -> Unit,
        exploreListener: (ActionState) -> Unit,
        viewMetricsClick: (PreviousVisitView) -> Unit,
    ) {
        this.clickListener = WeakReference(clickListener)
        this.actionListener = WeakReference(actionListener)
        this.exploreListener = WeakReference(exploreListener)
        this.viewMetricsClick = viewMetricsClick
    }

    /**
     * Shared parent of the three row holders, giving them the base adapter's BaseViewHolder type.
     */
    private open inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    private inner class HeaderViewHolder(private val binding: HeaderRowBinding) : BaseHeaderViewHolder(binding.root) {
        override fun getRightIconView(): View {
            return binding.rightIcon
        }
    }

    private inner class EmptyVisitEntityViewHolder(private val binding: EmptyPassRowBinding) : ItemViewHolder(binding.root) {
        fun bind(item: EmptyPassItem) {
            // Title and subtitle share one text view, joined by a single space.
            binding.title.text = "${item.title} ${item.subtitle}"
            // Only a ClickableRowAction shows the action text and wires its click; every other
            // action hides the text.
            when (val action = item.action) {
                is ActionState.ClickableRowAction -> {
                    binding.actionText.visibility = View.VISIBLE
                    binding.actionText.text = action.label
                    binding.actionText.setOnClickListener { onExploreClick(item) }
                }

                else -> {
                    binding.actionText.visibility = View.GONE
                }
            }
        }

        private fun onExploreClick(item: EmptyPassItem) {
            // Forwards the item's action, not the item itself, to the explore listener.
            exploreListener?.get()?.invoke((item.action))
        }
    }

    private inner class UpcomingVisitEntityViewHolder(private val binding: UpcomingVisitRowBinding) :
        ItemViewHolder(binding.root) {

        fun bind(itemState: VisitItem) {
            // The schedule is mapped to display strings once per bind. visitDescription collects
            // each shown value separated by newlines and becomes the row's content description at
            // the end, so the visit is announced as one unit.
            val schedule = itemState.visitEntity.toScheduleItem(context)

            itemView.setOnClickListener {
                onItemClick(itemState)
            }

            binding.apply {
                val visitDescription = StringBuilder()
                titleText.text = schedule.title
                visitDescription.append(schedule.title).append('\n')

                subtitle.text = schedule.location.also {
                    visitDescription.append(it).append('\n')
                }

                // The zone text is always assigned, but the view is made visible and timeZoneLabel
                // is added to the description only when the zone string is not blank.
                timeZone.text = schedule.timeZone.also {
                    if (it.isNotBlank()) {
                        timeZone.visibility = View.VISIBLE
                        visitDescription.append(schedule.timeZoneLabel).append('\n')
                    }
                }

                dateText.text = schedule.dateLabel
                // The date view is announced with dateDescription rather than the visible
                // dateLabel, and the row description uses the same spoken form.
                dateText.contentDescription = (schedule.dateDescription)
                visitDescription.append(schedule.dateDescription).append('\n')
                durationText.text = schedule.durationLabel
                visitDescription.append(schedule.durationLabel).append('\n')

                // A blank staff name hides the name. Otherwise maskStaff picks the look: true
                // shows staffIcon in brandColorSecondary, false hides the icon and uses
                // secondaryTextColor.
                if (schedule.staffName.isNotBlank()) {
                    staffName.text = schedule.staffName
                    staffName.visibility = View.VISIBLE
                    staffIcon.visibility = if (schedule.maskStaff) View.VISIBLE else View.GONE

                    val color = resolveColorAttribute(
                        staffName.context,
                        if (schedule.maskStaff) {
                            R.attr.brandColorSecondary
                        } else {
                            R.attr.secondaryTextColor
                        }
                    )

                    staffName.setTextColor(color)
                    visitDescription.append(schedule.staffName).append('\n')
                } else {
                    staffName.visibility = View.GONE
                }

                timeRangeText.text = schedule.timeRange
                visitDescription.append(schedule.timeRange).append('\n')

                schedule.spotInfo?.let { spotInfo ->
                    spotIcon.load(spotInfo.iconUrl, null)
                    spotName.text = spotInfo.label(context)
                    // Appends the label already rendered into spotName, so the description matches
                    // what is shown.
                    visitDescription.append(spotName.text).append('\n')
                }

                // The icon needs a non-null iconUrl, while the name only needs spotInfo; a spot
                // with a null iconUrl therefore shows its name without an icon.
                spotIcon.visibility = if (schedule.spotInfo?.iconUrl != null) View.VISIBLE else View.GONE
                spotName.visibility = if (schedule.spotInfo != null) View.VISIBLE else View.GONE

                // The container and the text are shown or hidden together, and an empty string
                // counts as no reservation.
                if (schedule.reservationInfo.isNotEmpty()) {
                    reservationText.text = schedule.reservationInfo
                    reservationContainer.visibility = View.VISIBLE
                    reservationText.visibility = View.VISIBLE
                    visitDescription.append(schedule.reservationInfo).append('\n')
                } else {
                    reservationContainer.visibility = View.GONE
                    reservationText.visibility = View.GONE
                }

                // While secondaryLoading is set, the icon and label are cleared, the progress bar
                // takes their place, and the label is left out of the description.
                secondaryAction.icon = if (itemState.secondaryLoading) {
                    null
                } else {
                    tintDrawable(
                        secondaryAction.context,
                        resolveColorAttribute(
                            secondaryAction.context,
                            R.attr.brandContrastingColor
                        ),
                        R.drawable.ic_livestream
                    )
                }
                secondaryProgressBar.visibility = if (itemState.secondaryLoading) View.VISIBLE else View.GONE
                // Visibility depends only on whether the action is None, regardless of loading.
                secondaryAction.visibility =
                    if (schedule.secondaryAction == ActionButtonState.None) View.GONE else View.VISIBLE
                secondaryAction.text = if (itemState.secondaryLoading) {
                    ""
                } else {
                    visitDescription.append(schedule.secondaryAction.label).append('\n')
                    schedule.secondaryAction.label
                }
                // Reports the secondary action with layoutPosition read when the click happens, so
                // a row that has moved reports its current position.
                secondaryAction.setupActionClick {
                    actionListener?.get()?.invoke(schedule.secondaryAction, layoutPosition)
                }

                primaryProgressBar.visibility = if (itemState.primaryLoading) View.VISIBLE else View.GONE
                // The primary button follows the same loading rule: empty text and a visible
                // progress bar, with the label left out of the description.
                actionButton.text = if (itemState.primaryLoading) {
                    ""
                } else {
                    visitDescription.append(schedule.primaryAction.label).append('\n')
                    schedule.primaryAction.label
                }

                // onActionClick reads the holder's layoutPosition at click time rather than at
                // bind time.
                actionButton.setOnClickListener { onActionClick(schedule, this@UpcomingVisitEntityViewHolder) }
                actionButton.visibility =
                    if (schedule.primaryAction == ActionButtonState.None) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                root.contentDescription = visitDescription
            }
        }

        private fun onItemClick(itemState: VisitItem) {
            clickListener?.get()?.invoke(itemState.visitEntity)
        }

        private fun onActionClick(item: ProfileScheduleItem, holder: UpcomingVisitEntityViewHolder) {
            actionListener?.get()?.invoke((item.primaryAction), holder.layoutPosition)
        }
    }

    private inner class PreviousVisitEntityViewHolder(private val binding: PreviousVisitRowBinding) :
        ItemViewHolder(binding.root) {

        fun bind(item: PreviousVisitView) {
            // Previous rows have no whole-row click, so any earlier listener on this view is
            // removed.
            itemView.setOnClickListener(null)
            val visitDescription = StringBuilder()

            binding.apply {
                title.text = item.title
                visitDescription.append(item.title).append('\n')

                subtitle.text = item.subtitle
                visitDescription.append(item.subtitle).append('\n')

                timeZone.text = item.timeZone
                if (item.timeZone.isNotBlank()) {
                    timeZone.visibility = View.VISIBLE
                    visitDescription.append(item.timeZoneLabel).append('\n')
                }

                dateText.text = item.dateText
                dateText.contentDescription = item.dateDescription
                visitDescription.append(item.dateDescription).append('\n')

                durationText.text = item.duration
                visitDescription.append(item.duration).append('\n')

                // A blank detail hides the detail text and keeps it out of the description.
                if (item.detail.isNotBlank()) {
                    detailText.text = item.detail
                    detailText.visibility = View.VISIBLE
                    visitDescription.append(item.detail).append('\n')
                } else {
                    detailText.visibility = View.GONE
                }

                // The reservation is always set and announced here, with no emptiness check,
                // unlike the upcoming row.
                reservationText.text = item.reservation
                visitDescription.append(item.reservation).append('\n')

                // Inside apply the spot info is the receiver, so the adapter's context is
                // qualified explicitly for label.
                item.spotInfo?.apply {
                    spotIcon.load(iconUrl, null)
                    spotName.text = label(this@ProfileScheduleVisitAdapter.context)
                    visitDescription.append(spotName.text).append('\n')
                }

                spotIcon.visibility = if (item.spotInfo?.iconUrl != null) View.VISIBLE else View.GONE
                spotName.visibility = if (item.spotInfo != null) View.VISIBLE else View.GONE

                // Must run before the metrics branch because holders are recycled. Without it, a
                // row without metrics could keep the chained constraints left by an earlier
                // metrics-enabled row.
                resetActionButtonConstraints(binding)

                val ratingState = item.ratingState
                // The rating bar is shown only for RatingState.Rated, with the rating converted to
                // Float for the bar.
                if (ratingState is RatingState.Rated) {
                    ratingBar.visibility = View.VISIBLE
                    ratingBar.rating = ratingState.ratingEntity.rating.toFloat()
                } else {
                    ratingBar.visibility = View.GONE
                }

                // Default layout: a None action hides the button with GONE.
                actionButtonState(actionButton, item.actionState, View.GONE)

                if (item.metrics?.viewMetricsEnabled == true) {
                    binding.viewMetricsActionButton.visibility = View.VISIBLE
                    // With metrics enabled, the button state is applied again so that a None
                    // action becomes INVISIBLE. The button then keeps its space as the first
                    // member of the chain with the metrics button.
                    actionButtonState(actionButton, item.actionState, View.INVISIBLE)
                    actionButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // Detach actionButton from the parent end so it can chain with the view metrics button
                        endToEnd = ConstraintLayout.LayoutParams.UNSET
                        // Configure the new chain
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = R.id.view_metrics_action_button
                        horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
                    }
                    // Passes the whole PreviousVisitView to the metrics callback.
                    binding.viewMetricsActionButton.setupActionClick { viewMetricsClick?.invoke(item) }
                }

                root.contentDescription = visitDescription
            }
        }

        /**
         * For None, only the caller-chosen visibility is applied. For any other state the button
         * becomes visible, shows the label, and reports that state with the click-time
         * layoutPosition.
         */
        private fun actionButtonState(button: Button, actionState: ActionButtonState, noneStateVisibility: Int) {
            if (actionState is ActionButtonState.None) {
                button.visibility = noneStateVisibility
            } else {
                button.visibility = View.VISIBLE
                button.text = actionState.label
                button.setupActionClick { actionListener?.get()?.invoke(actionState, layoutPosition) }
            }
        }

        /**
         * Restores the single-button layout: the metrics button is hidden, and the action button
         * is anchored to the parent end with its start and endToStart links cleared. The chain
         * style is set to the same value the metrics branch uses.
         */
        private fun resetActionButtonConstraints(binding: PreviousVisitRowBinding) {
            binding.viewMetricsActionButton.visibility = View.GONE
            binding.actionButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Reset chain of actionButton and viewMetricsButton
                startToStart = ConstraintLayout.LayoutParams.UNSET
                endToStart = ConstraintLayout.LayoutParams.UNSET
                horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }
}
