/*
 * Models every screen state of the profile editor as one sealed hierarchy. The open defaults hide
 * the form, the account header, the call-studio panel and the save menu item. Each subclass
 * overrides only the flags it shows. Loaded and Submitting carry the UserInfo and Form built by
 * createProfileEditorState, and Loaded can also keep the Editing inputs it was built from.
 */
package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt
import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.mapper.ProfileFormOptions

/** What the profile editor shows: loading, the form, a studio to call, an error or the signed-out state. */
sealed class ProfileEditorState {
    /**
     * By default the save item is hidden and disabled; Loaded enables it only when canSave is
     * true.
     */
    open val menuItemState: MenuItemState = MenuItemState(isVisible = false, isEnabled = false)
    open val isFormVisible: Boolean = false
    open val isUserAccountVisible: Boolean = false
    open val isCallLocationVisible: Boolean = false
    open val callLocation: CallLocationState? = null
    open val userInfo: UserInfo? = null
    open val form: Form? = null

    /**
     * Keeps every default, so none of the editor's parts are shown while loading.
     */
    object Loading : ProfileEditorState()

    /** The member may not edit the profile here: only their name is shown. */
    data class Empty(val name: ProfileNameItem) : ProfileEditorState() {
        override val isUserAccountVisible = true
        /**
         * The email row is visible only when the name item carries an email; a null email becomes
         * empty text.
         */
        override val userInfo = UserInfo(name.firstName, name.lastName, name.fullName, name.fullNameColor, name.email != null, name.email.orEmpty())
    }

    /** No client exists and the studio creates clients itself: the member is asked to call it. */
    data class Saving(override val callLocation: CallLocationState) : ProfileEditorState() {
        /**
         * Only the call-studio panel shows; the form, the header and the save item stay hidden.
         */
        override val isCallLocationVisible = true
    }

    /** The profile is being saved. */
    data class Submitting(override val userInfo: UserInfo?, override val form: Form?) : ProfileEditorState() {
        /**
         * The save item stays visible but disabled, and the form stays on screen while the profile
         * is being saved.
         */
        override val menuItemState = MenuItemState(isVisible = true, isEnabled = false)
        override val isFormVisible = true
        override val isUserAccountVisible = true
    }

    /**
     * Keeps the defaults, so no form or header shows; the error is described only by cause, title
     * and message.
     */
    data class Failed(val cause: Throwable, val title: String, val message: String) : ProfileEditorState()

    /** The form; [editing] is what it was made from (the profile as edited, the site's form and the member). */
    data class Loaded(
        override val userInfo: UserInfo,
        override val form: Form,
        val canSave: Boolean = true,
        val editing: Editing? = null,
    ) : ProfileEditorState() {
        /**
         * canSave defaults to true, so the save item is enabled unless its creator passes false.
         */
        override val menuItemState = MenuItemState(isVisible = true, isEnabled = canSave)
        override val isFormVisible = true
        override val isUserAccountVisible = true
    }

    /**
     * Like Loading, shows none of the editor's parts.
     */
    object LoggedOut : ProfileEditorState()

    data class Editing(val editorState: SubscriberClientProfileEditorState, val options: ProfileFormOptions, val user: ProfileUser)

    data class MenuItemState(val isVisible: Boolean, val isEnabled: Boolean)

    data class UserInfo(
        val firstName: String,
        val lastName: String,
        val displayName: String,
        @ColorInt val displayNameColor: Int,
        val isEmailVisible: Boolean,
        val email: String,
    )

    /**
     * Visibility and requirement are separate because createProfileEditorState hides the emergency
     * contact fields unless the site requires them.
     */
    data class TextField(val isVisible: Boolean, val isRequired: Boolean, val text: String, val error: String?)

    /**
     * error defaults to null, and createProfileEditorState never sets it for either checkbox.
     */
    data class CheckBoxField(val isVisible: Boolean, val isChecked: Boolean, val text: String, val error: String? = null)

    data class DateField(val isVisible: Boolean, val isEnabled: Boolean, val text: String, val error: String?)

    /**
     * Country, state, gender and referral are choice fields with autocomplete options; the rest
     * are checkboxes, text fields and the birthday date field.
     */
    data class Form(
        val countryField: EditorField<CountryEntity>,
        val stateField: EditorField<ProvinceEntity>,
        val genderField: EditorField<GenderOptionEntity>,
        val referredByField: EditorField<ReferralOption>,
        val emailOptInField: CheckBoxField,
        val liabilityWaiverField: CheckBoxField,
        val cellPhoneField: TextField,
        val workPhoneField: TextField,
        val homePhoneField: TextField,
        val cityField: TextField,
        val streetAddressField: TextField,
        val postalCodeField: TextField,
        val emergencyContactEmailField: TextField,
        val emergencyContactNameField: TextField,
        val emergencyContactPhoneField: TextField,
        val emergencyContactRelationshipField: TextField,
        val middleNameField: TextField,
        val birthdayField: DateField,
        val isEmergencyContactInfoVisible: Boolean,
        val isAdditionalInfoVisible: Boolean,
    )
}
