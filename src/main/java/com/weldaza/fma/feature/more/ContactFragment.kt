/*
 * Builds the selected studio's contact card once its data arrives. `onViewCreated` fetches the
 * contact data in the view's lifecycle scope, so the work stops when the view is destroyed. It
 * clears the list and adds one text row per non-blank field from `contactRows`, then adds the
 * business-hours table. Tapping a row passes it to `open`, which starts the matching dial, mail or
 * browser intent.
 */
package com.weldaza.fma.feature.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.databinding.ContactBusinessHoursBinding
import app.databinding.ContactBusinessHoursRowBinding
import com.weldaza.fma.core.domain.ContactInfoEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.model.views.ContactInfo
import com.weldaza.fma.model.views.ContactInfo.ContactInfoType
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** The selected studio's contact card: name, address, phone, e-mail, web site and business hours. */
class ContactFragment : Fragment(R.layout.fragment_contact) {
    /**
     * Injected lazily through Koin on first use.
     */
    private val getSelectedGymInfo: GetSelectedGymInfo by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain `contact_list`; otherwise `!!` throws here.
        val list = view.findViewById<LinearLayout>(R.id.contact_list)!!
        viewLifecycleOwner.lifecycleScope.launch {
            // The view changes below run only after this fetch returns, on the lifecycle scope's
            // main dispatcher.
            val contact = getSelectedGymInfo.asSuspending().contactInfo
            // Anything already in the list is removed, so the card holds only the rows built from
            // this fetch.
            list.removeAllViews()
            contactRows(contact).forEach { list.addView(rowView(it)) }
            // The hours table always comes last, below the contact rows, even when it has no day
            // rows.
            list.addView(businessHours(contact, list).root)
        }
    }

    /**
     * Rows with a blank value are dropped. The address joins only its non-blank parts with line
     * breaks, so "1 Main St", "" and "Springfield" become two lines; an all-blank address drops
     * the row.
     */
    private fun contactRows(contact: ContactInfoEntity): List<ContactInfo> = listOf(
        ContactInfoType.ContactNormal to (getString(R.string.contact_name) to contact.businessName),
        ContactInfoType.ContactNormal to (getString(R.string.contact_address) to
            listOf(contact.address1, contact.address2, contact.city).filter { it.isNotBlank() }.joinToString("\n")),
        ContactInfoType.ContactPhone to (getString(R.string.contact_phone) to contact.phone),
        ContactInfoType.ContactEmail to (getString(R.string.contact_email) to contact.email),
        ContactInfoType.ContactButton to (getString(R.string.contact_website) to contact.website),
    ).filter { (_, row) -> row.second.isNotBlank() }.map { (type, row) ->
        ContactInfo().apply {
            this.type = type
            title = row.first
            info = row.second
            // Every row gets a tap listener, but `open` does nothing for plain rows such as the
            // name and address.
            actionListener = ContactInfo.ContactItemActionClickListener { _, item -> open(item) }
        }
    }

    /**
     * Each row shows its title and value on two lines. Padding is in pixels and left off at the
     * bottom.
     */
    private fun rowView(item: ContactInfo): View = TextView(requireContext()).apply {
        text = "${item.title}\n${item.info}"
        setPadding(PADDING, PADDING, PADDING, 0)
        setOnClickListener { item.actionListener?.onContactItemActionClick(it, item) }
    }

    /** Calls, writes to or opens the studio from a row. */
    private fun open(item: ContactInfo) {
        val uri = when (item.type) {
            ContactInfoType.ContactPhone -> Uri.parse("tel:${item.info}")
            ContactInfoType.ContactEmail -> Uri.parse("mailto:${item.info}")
            ContactInfoType.ContactButton -> Uri.parse(item.info).let { if (it.scheme == null) Uri.parse("http://${item.info}") else it }
            else -> return
        }
        // Phone numbers open the dialer (`ACTION_DIAL`) without calling; e-mail and web rows use
        // `ACTION_VIEW`.
        startActivity(Intent(if (item.type == ContactInfoType.ContactPhone) Intent.ACTION_DIAL else Intent.ACTION_VIEW, uri))
    }

    private fun businessHours(contact: ContactInfoEntity, parent: LinearLayout): ContactBusinessHoursBinding {
        val table = ContactBusinessHoursBinding.inflate(layoutInflater, parent, false)
        table.title.setText(R.string.contact_business_hours)
        // Day names are read by position, 0 for Monday through 6 for Sunday, so the array needs at
        // least seven entries.
        val days = resources.getStringArray(R.array.contact_days_of_week)
        listOf(
            contact.businessHourMonday, contact.businessHourTuesday, contact.businessHourWednesday,
            contact.businessHourThursday, contact.businessHourFriday, contact.businessHourSaturday,
            contact.businessHourSunday,
        ).forEachIndexed { day, hours ->
            if (hours.isBlank()) return@forEachIndexed
            // The row is inflated without attaching it, then added once its texts are set.
            val row = ContactBusinessHoursRowBinding.inflate(layoutInflater, table.root, false)
            row.dayOfWeek.text = days[day]
            row.hours.text = hours
            table.root.addView(row.root)
        }
        return table
    }

    private companion object {
        /**
         * Used as raw pixels by `setPadding`.
         */
        const val PADDING = 32
    }
}
