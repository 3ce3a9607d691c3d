/*
 * View binding for the profile-editing screen, built by hand: the constructor looks up each child
 * of the ConstraintLayout root by ID, in declaration order, and stores it in a property. A missing
 * ID makes the !! throw NullPointerException during construction, so a built binding holds every
 * view. A view whose type differs from the declared one throws ClassCastException on assignment.
 * Most form fields are a TextInputLayout paired with its input, and the loading overlay is bound
 * through its own binding.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.gethotyoga.R

/** View binding of `fragment_edit_profile` (the profile editor). */
class EditProfileBinding private constructor(override val root: ConstraintLayout) : ViewBinding {
    /**
     * The account block shows the member's name and email address in plain TextViews, not editable
     * inputs.
     */
    val userAccountGroup: LinearLayout = root.findViewById<LinearLayout>(R.id.user_account_group)!!
    val userName: TextView = root.findViewById<TextView>(R.id.user_name)!!
    val userEmailAddress: TextView = root.findViewById<TextView>(R.id.user_email_address)!!
    val callLocationGroup: LinearLayout = root.findViewById<LinearLayout>(R.id.call_location_group)!!
    val callLocationLayout: TextView = root.findViewById<TextView>(R.id.call_location_layout)!!
    /**
     * findViewById searches the whole tree, so the fields below are found by ID whether or not
     * they sit inside emptyLayout or formFieldsFlow.
     */
    val emptyLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.empty_layout)!!
    val formFieldsFlow: LinearLayout = root.findViewById<LinearLayout>(R.id.form_fields_flow)!!
    /**
     * Each text field pairs a TextInputLayout, which can carry a hint and an error, with the
     * TextInputEditText that holds the value; pairs follow for middle name, address, phones and
     * emergency contact.
     */
    val middleNameLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.middle_name_layout)!!
    val middleNameInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.middle_name_input)!!
    val streetAddressLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.street_address_layout)!!
    val streetAddressInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.street_address_input)!!
    val cityLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.city_layout)!!
    val cityInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.city_input)!!
    val postalCodeLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.postal_code_layout)!!
    val postalCodeInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.postal_code_input)!!
    val cellPhoneLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.cell_phone_layout)!!
    val cellPhoneInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.cell_phone_input)!!
    val homePhoneLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.home_phone_layout)!!
    val homePhoneInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.home_phone_input)!!
    val workPhoneLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.work_phone_layout)!!
    val workPhoneInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.work_phone_input)!!
    val emergencyContactNameLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.emergency_contact_name_layout)!!
    val emergencyContactNameInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.emergency_contact_name_input)!!
    val emergencyContactEmailLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.emergency_contact_email_layout)!!
    val emergencyContactEmailInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.emergency_contact_email_input)!!
    val emergencyContactPhoneLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.emergency_contact_phone_layout)!!
    val emergencyContactPhoneInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.emergency_contact_phone_input)!!
    val emergencyContactRelationshipLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.emergency_contact_relationship_layout)!!
    val emergencyContactRelationshipInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.emergency_contact_relationship_input)!!
    /**
     * Country, state, gender and referred-by use AutoCompleteTextView inputs inside their
     * TextInputLayouts, the kind of input that shows a dropdown of choices.
     */
    val countryLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.country_layout)!!
    val countryInput: AutoCompleteTextView = root.findViewById<AutoCompleteTextView>(R.id.country_input)!!
    val stateLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.state_layout)!!
    val stateInput: AutoCompleteTextView = root.findViewById<AutoCompleteTextView>(R.id.state_input)!!
    val genderLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.gender_layout)!!
    val genderInput: AutoCompleteTextView = root.findViewById<AutoCompleteTextView>(R.id.gender_input)!!
    val referredByLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.referred_by_layout)!!
    val referredByInput: AutoCompleteTextView = root.findViewById<AutoCompleteTextView>(R.id.referred_by_input)!!
    /**
     * The email opt-in and the liability waiver are CheckBoxes wrapped in TextInputLayouts, not
     * text inputs.
     */
    val emailOptInLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.email_opt_in_layout)!!
    val emailOptInCheckbox: CheckBox = root.findViewById<CheckBox>(R.id.email_opt_in_checkbox)!!
    val liabilityWaiverLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.liability_waiver_layout)!!
    val liabilityWaiverCheckbox: CheckBox = root.findViewById<CheckBox>(R.id.liability_waiver_checkbox)!!
    /**
     * The birthday is a TextInputEditText, like the text fields, rather than a dropdown.
     */
    val birthdayLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.birthday_layout)!!
    val birthdayText: TextInputEditText = root.findViewById<TextInputEditText>(R.id.birthday_text)!!
    val additionalInfoHeader: TextView = root.findViewById<TextView>(R.id.additional_info_header)!!
    val emergencyContactInfoHeader: TextView = root.findViewById<TextView>(R.id.emergency_contact_info_header)!!
    /**
     * signatureView uses the app's own view class; a layout holding another view type at this ID
     * throws ClassCastException.
     */
    val signatureView: com.weldaza.fma.feature.profile.SignatureView = root.findViewById<com.weldaza.fma.feature.profile.SignatureView>(R.id.signature_view)!!
    val signWaiverButton: Button = root.findViewById<Button>(R.id.sign_waiver_button)!!
    val editProfileToolbar: Toolbar = root.findViewById<Toolbar>(R.id.edit_profile_toolbar)!!
    /**
     * The overlay's root is looked up first and handed to LoadingOverlayBinding2.bind, which
     * resolves its children; a missing overlay throws before that bind runs.
     */
    val loadingOverlay: LoadingOverlayBinding2 = LoadingOverlayBinding2.bind(root.findViewById<android.view.View>(R.id.loading_overlay)!!)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditProfileBinding {
            val view = inflater.inflate(R.layout.fragment_edit_profile, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        // The view must be the layout's ConstraintLayout root, otherwise the cast throws
        // ClassCastException.
        @JvmStatic
        fun bind(view: View): EditProfileBinding = EditProfileBinding(view as ConstraintLayout)
    }
}
