/*
 * Implements the data binding of the class header layout by hand. The constructor looks up every
 * child view by id and fails on a null assertion if one is missing. Setting the view model
 * installs the Compose content for the spots chip and livestream icon, which then observe their
 * LiveData on their own, and marks the binding dirty. The plain text views change only in
 * executeBindings, which re-registers seven LiveData fields and copies their current values. A
 * change to any registered field marks the binding dirty, which leads to a rebind.
 */
package app.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.material.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import com.weldaza.fma.feature.book.AsText
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassHeaderViewModel
import com.weldaza.gethotyoga.R

/**
 * Data binding of `view_class_header` (the class detail screen's header): variable `classHeaderViewModel`
 * ([ClassHeaderViewModel]). The duration shows until the class is known to be booked, the room once it is booked.
 */
class ViewClassHeaderBinding(bindingComponent: DataBindingComponent?, root: View) : ClassHeaderBinding(
    bindingComponent, root, LOCAL_FIELDS,
    root.findViewById<TextView>(R.id.class_add_to_calendar)!!,
    root as LinearLayout,
    root.findViewById<TextView>(R.id.class_booking_status)!!,
    root.findViewById<TextView>(R.id.class_date)!!,
    root.findViewById<TextView>(R.id.class_duration)!!,
    root.findViewById<TextView>(R.id.class_header_location)!!,
    root.findViewById<ComposeView>(R.id.class_booking_actions)!!,
    root.findViewById<ComposeView>(R.id.class_livestream_icon)!!,
    root.findViewById<TextView>(R.id.class_name)!!,
    root.findViewById<TextView>(R.id.class_room)!!,
    root.findViewById<TextView>(R.id.class_time)!!,
    root.findViewById<ConstraintLayout>(R.id.class_header_name_row)!!,
    root.findViewById<ComposeView>(R.id.class_spots)!!,
    root.findViewById<TextView>(R.id.class_header_title)!!,
) {
    /**
     * Starts true so the first binding pass runs executeBindings; hasPendingBindings reports this
     * flag.
     */
    private var dirty = true

    init {
        // Tags the root view with this binding so the binding can be found again from its view.
        setRootTag(root)
    }

    override fun setClassHeaderViewModel(classHeaderViewModel: ClassHeaderViewModel?) {
        mClassHeaderViewModel = classHeaderViewModel
        classHeaderViewModel?.let { header ->
            spotsStatusChip.setContent { header.spotsStatusChip.observeAsState().value?.AsText() }
            livestreamIcon.setContent {
                val livestream by header.shouldShowLivestream.observeAsState()
                // Only true shows the icon; a null value (nothing emitted yet) or false leaves the
                // slot empty.
                if (livestream == true) Icon(painterResource(header.livestreamIcon), contentDescription = null)
            }
        }
        // The text views are not observed directly, so a full rebind is needed to show the new
        // model's values.
        invalidateAll()
    }

    override fun invalidateAll() {
        dirty = true
        // Marks everything stale, then asks the framework to schedule executeBindings.
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // The variable id is ignored because this layout has one variable; a value of any other
        // type throws ClassCastException.
        setClassHeaderViewModel(value as ClassHeaderViewModel?)
        return true
    }

    /**
     * Any change to any of the seven fields marks the whole binding dirty, so all the texts are
     * rewritten on the next pass.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        // Cleared before reading the values, so a change that arrives during this pass marks the
        // binding dirty again.
        dirty = false
        val header = mClassHeaderViewModel
        // The list index is the local field id (0 to 6). It must stay in this order and match
        // LOCAL_FIELDS. With no model, each slot gets null, which drops that slot's registration.
        listOf(header?.name, header?.date, header?.time, header?.duration, header?.room, header?.shouldShowDuration, header?.shouldShowRoom)
            .forEachIndexed { field, liveData -> updateLiveDataRegistration(field, liveData) }
        nameText.text = header?.name?.value
        dateText.text = header?.date?.value
        timeText.text = header?.time?.value
        durationText.text = header?.duration?.value
        // Only an explicit false hides the duration, so null shows it. The room is the reverse:
        // only true shows it. Before the booking state is known, the duration is therefore visible
        // and the room is hidden.
        durationText.visibility = if (header?.shouldShowDuration?.value != false) View.VISIBLE else View.GONE
        roomText.text = header?.room?.value
        roomText.visibility = if (header?.shouldShowRoom?.value == true) View.VISIBLE else View.GONE
    }

    private companion object {
        /**
         * The number of LiveData slots that executeBindings registers; it is passed to the base
         * binding.
         */
        const val LOCAL_FIELDS = 7
    }
}
