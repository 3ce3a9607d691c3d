package app.mapper2

import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.feature.profile.domain.UserRegion
import com.weldaza.fma.feature.profile.domain.toOption
import com.weldaza.fma.feature.profile.presentation.ProfileEditor
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

/**
 * Converts profile across Domain to the state of application screen.
 */
fun ClientProfile.toEditorState(
    region: UserRegion,
    referredBy: ReferralOption?,
    gender: GenderOptionEntity?
): SubscriberClientProfileEditorState =
    SubscriberClientProfileEditorState(
        businessEmailsOptIn = ProfileEditor.Value(marketingOptIn.toOption()),
        firstName = ProfileEditor.Value(firstName),
        lastName = ProfileEditor.Value(lastName),
        email = ProfileEditor.Value(email),
        country = ProfileEditor.Value(region.country),
        address = ProfileEditor.Value(address),
        city = ProfileEditor.Value(city),
        province = ProfileEditor.Value(region.province),
        state = ProfileEditor.Value(state),
        postalCode = ProfileEditor.Value(zip),
        phone = ProfileEditor.Value(phone),
        mobilePhone = ProfileEditor.Value(mobilePhone),
        dateOfBirth = ProfileEditor.Value(birthDate),
        middleName = ProfileEditor.Value(middleName),
        genderId = ProfileEditor.Value(gender),
        referredById = ProfileEditor.Value(referredBy),
        company = ProfileEditor.Value(company),
        occupation = ProfileEditor.Value(occupation),
        isActive = ProfileEditor.Value(isActive),
        termsAccepted = ProfileEditor.Value(termsAccepted)
    )
