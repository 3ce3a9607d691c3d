/*
 * Builds an alert dialog from the field names and action that newInstance stores. Each missing
 * field name becomes a label, and the action picks the reason sentence. An empty field list gives
 * the waiver message instead. The positive button opens EditProfileActivity, and the negative
 * button only dismisses the dialog.
 */
package com.weldaza.fma.feature.profile

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.weldaza.gethotyoga.R

/**
 * Asks the member to complete their client profile before [Action]: lists the fields the studio requires that
 * the profile leaves empty (or the missing waiver agreement) and leads to the profile editor.
 */
class CallToCompleteProfileFragment : DialogFragment() {

    enum class Action { BOOK, BUY }

    private val args: Bundle by lazy(CallToCompleteProfileFragmentSpecialInlinedNavArgsClosure(this))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val missing = args.getStringArrayList(ARG_MISSING_FIELDS).orEmpty()
        // A missing action falls back to BOOK, but a string that names no Action makes valueOf
        // throw.
        val action = Action.valueOf(args.getString(ARG_ACTION) ?: Action.BOOK.name)
        // fieldLabel gives the emergency contact label to any name it does not list.
        val fields = missing.map { getString(fieldLabel(it)) }
        val reason = getString(if (action == Action.BOOK) R.string.complete_profile_before_booking else R.string.complete_profile_before_buying)
        // An empty list, including one that was never passed, means that only the waiver agreement
        // is missing.
        val message = if (fields.isEmpty()) {
            getString(R.string.complete_profile_waiver_message, reason)
        } else {
            getString(R.string.complete_profile_message, reason, fields.joinToString(", "))
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.profile_missing_required_fields_title)
            .setMessage(message)
            .setPositiveButton(R.string.profile_missing_required_fields_button) { _, _ ->
                startActivity(Intent(requireContext(), EditProfileActivity::class.java))
            }
            .setNegativeButton(R.string.not_now, null)
            .create()
    }

    companion object {
        /**
         * TAG is the name under which callers can add and look up this dialog in a fragment
         * manager.
         */
        const val TAG = "CallToCompleteProfileFragment"
        private const val ARG_MISSING_FIELDS = "missingFields"
        private const val ARG_ACTION = "action"

        /**
         * The list is copied into an ArrayList as the Bundle requires, and the action is stored by
         * name so that valueOf can read it back.
         */
        fun newInstance(missingFields: List<String>, action: Action) = CallToCompleteProfileFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList(ARG_MISSING_FIELDS, ArrayList(missingFields))
                putString(ARG_ACTION, action.name)
            }
        }

        /** The label of profile field [name] (a name of the site's required fields). */
        fun fieldLabel(name: String): Int = when (name) {
            "firstName" -> R.string.profile_field_first_name
            "middleName" -> R.string.profile_field_middle_name
            "lastName" -> R.string.profile_field_last_name
            "address" -> R.string.profile_field_address
            "city" -> R.string.profile_field_city
            "state" -> R.string.profile_field_state
            "postalCode" -> R.string.profile_field_postal_code
            "homePhone" -> R.string.profile_field_home_phone
            "mobilePhone" -> R.string.profile_field_cell_phone
            "workPhone" -> R.string.profile_field_work_phone
            "birthDate" -> R.string.profile_field_birthday
            "gender" -> R.string.profile_field_gender
            "referredBy" -> R.string.profile_field_referred_by
            else -> R.string.profile_field_emergency_contact
        }
    }
}
