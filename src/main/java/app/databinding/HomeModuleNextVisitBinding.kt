/*
 * Binds the next-visit home module to a NextVisitViewModel by hand. Setting viewModel marks the
 * binding dirty and requests a rebind. executeBindings then registers six LiveData fields at
 * indices 0 to 5 and copies their current values into texts and visibilities. A change in a
 * registered LiveData reaches onFieldChange, which marks the binding dirty so the library
 * schedules another pass. Click listeners forward to whichever model is set at click time.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.gethotyoga.R

/**
 * Data binding of `view_next_visit_module`: variable `viewModel` ([NextVisitViewModel]) — the class, its date, time,
 * place and staff, the waitlist place, the primary action (details / check in / live stream) and cancel.
 */
class HomeModuleNextVisitBinding private constructor(root: LinearLayout) : ViewDataBinding(null, root, LOCAL_FIELDS) {
    /**
     * Each lookup ends in !!, so a layout missing any of these ids fails with a
     * NullPointerException while the binding is built.
     */
    val className: TextView = root.findViewById<TextView>(R.id.nextVisitClassName)!!
    val dateTime: TextView = root.findViewById<TextView>(R.id.nextVisitDateTime)!!
    val location: TextView = root.findViewById<TextView>(R.id.nextVisitLocation)!!
    val staff: TextView = root.findViewById<TextView>(R.id.nextVisitStaff)!!
    val waitlistLabel: TextView = root.findViewById<TextView>(R.id.nextVisitWaitlistLabel)!!
    val nextVisitStatusLabel: ComposeView = root.findViewById<ComposeView>(R.id.nextVisitStatusLabel)!!
    val inviteFriendButton: ComposeView = root.findViewById<ComposeView>(R.id.inviteFriendButton)!!
    val primaryButton: Button = root.findViewById<Button>(R.id.nextVisitPrimaryButton)!!
    val cancelButton: Button = root.findViewById<Button>(R.id.nextVisitCancelButton)!!

    private var dirty = true

    var viewModel: NextVisitViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    /**
     * The listeners read viewModel when clicked, so a model set later is used, and a click with no
     * model does nothing.
     */
    init {
        primaryButton.setOnClickListener { viewModel?.onPrimaryActionClick() }
        cancelButton.setOnClickListener { viewModel?.onCancelClick() }
        className.setOnClickListener { viewModel?.routeToVisitDetails() }
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // variableId is not checked; the value must be a NextVisitViewModel or null, or the cast
        // throws.
        viewModel = value as NextVisitViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        // Cleared before values are read, so a change that arrives during binding marks the
        // binding dirty again instead of being lost.
        dirty = false
        val model = viewModel
        // Indices must stay below LOCAL_FIELDS; a null model passes null, which drops the
        // registration at that index.
        updateLiveDataRegistration(0, model?.visitState)
        updateLiveDataRegistration(1, model?.primaryButtonTextId)
        updateLiveDataRegistration(2, model?.isCancellable)
        updateLiveDataRegistration(3, model?.startDateText)
        updateLiveDataRegistration(4, model?.startTimeText)
        updateLiveDataRegistration(5, model?.showInviteAFriend)
        val state = model?.visitState?.value
        className.text = state?.className.orEmpty()
        // Nulls are dropped, the rest are joined by a space and the result is trimmed: date "" and
        // time "T" give " T", which is shown as "T".
        dateTime.text = listOfNotNull(model?.startDateText?.value, model?.startTimeText?.value).joinToString(" ").trim()
        location.text = state?.locationName.orEmpty()
        staff.text = state?.staffName?.let { root.context.getString(R.string.home_staff_with, it) }.orEmpty()
        val waitlistPosition = state?.waitlistPosition
        // Visible only when the state asks for the label and a position exists; otherwise it is
        // gone and its text is empty.
        waitlistLabel.visibility = if (state?.isShowWaitlistLabel == true && waitlistPosition != null) View.VISIBLE else View.GONE
        waitlistLabel.text = waitlistPosition?.let { root.context.getString(R.string.home_waitlist_position, it) }.orEmpty()
        val textId = model?.primaryButtonTextId?.value
        // Hidden when there is no text id or the id is R.string.empty_message, though the text is
        // still set for any non-null id.
        primaryButton.visibility = if (textId != null && textId != R.string.empty_message) View.VISIBLE else View.GONE
        textId?.let { primaryButton.setText(it) }
        cancelButton.visibility = if (model?.isCancellable?.value == true) View.VISIBLE else View.GONE
        inviteFriendButton.visibility = if (model?.showInviteAFriend?.value == true) View.VISIBLE else View.GONE
    }

    companion object {
        private const val LOCAL_FIELDS = 6

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeModuleNextVisitBinding {
            // Inflated detached and added by hand; with a null parent nothing is added, and the
            // root must be a LinearLayout.
            val root = inflater.inflate(R.layout.view_next_visit_module, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return HomeModuleNextVisitBinding(root).also { it.setRootTag(root) }
        }
    }
}
