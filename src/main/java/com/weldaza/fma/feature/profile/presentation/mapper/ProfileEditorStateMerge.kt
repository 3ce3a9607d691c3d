/*
 * Combines two editor states field by field for the profile editor. A pending field is kept unless
 * its value equals the same field's value in a default-constructed state, in which case the base
 * field is used. Whole ProfileField objects are chosen, not just their values, so whatever else a
 * field carries comes from the same side as its value.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

/** The client's profile [base] with the member's unsaved edits [pending] over it: each field entered in [pending] wins. */
fun mergeEditorState(
    base: SubscriberClientProfileEditorState,
    pending: SubscriberClientProfileEditorState,
): SubscriberClientProfileEditorState {
    // This default-constructed state defines "not entered", so changing the defaults of
    // SubscriberClientProfileEditorState changes which pending fields count as edits.
    val empty = SubscriberClientProfileEditorState()
    // Only values are compared, with ==. A pending value equal to the default cannot be told from
    // an untouched one, so it falls back to base even if it was set on purpose: a pending city
    // equal to empty.city gives base's city field.
    fun <T> ProfileField<T>.over(baseField: ProfileField<T>, emptyField: ProfileField<T>): ProfileField<T> =
        if (value == emptyField.value) baseField else this
    // Any field added to the state must also be listed here, or it gets its default instead of
    // either input's value.
    return SubscriberClientProfileEditorState(
        firstName = pending.firstName.over(base.firstName, empty.firstName),
        lastName = pending.lastName.over(base.lastName, empty.lastName),
        middleName = pending.middleName.over(base.middleName, empty.middleName),
        address = pending.address.over(base.address, empty.address),
        city = pending.city.over(base.city, empty.city),
        postalCode = pending.postalCode.over(base.postalCode, empty.postalCode),
        cellPhone = pending.cellPhone.over(base.cellPhone, empty.cellPhone),
        phone = pending.phone.over(base.phone, empty.phone),
        workPhone = pending.workPhone.over(base.workPhone, empty.workPhone),
        emergencyEmail = pending.emergencyEmail.over(base.emergencyEmail, empty.emergencyEmail),
        emergencyName = pending.emergencyName.over(base.emergencyName, empty.emergencyName),
        emergencyPhone = pending.emergencyPhone.over(base.emergencyPhone, empty.emergencyPhone),
        emergencyRelation = pending.emergencyRelation.over(base.emergencyRelation, empty.emergencyRelation),
        state = pending.state.over(base.state, empty.state),
        country = pending.country.over(base.country, empty.country),
        birthDate = pending.birthDate.over(base.birthDate, empty.birthDate),
        emailOptIn = pending.emailOptIn.over(base.emailOptIn, empty.emailOptIn),
        gender = pending.gender.over(base.gender, empty.gender),
        referralType = pending.referralType.over(base.referralType, empty.referralType),
        liabilityWaiverAgreement = pending.liabilityWaiverAgreement.over(base.liabilityWaiverAgreement, empty.liabilityWaiverAgreement),
    )
}
