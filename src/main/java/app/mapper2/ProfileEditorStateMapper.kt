package app.mapper2

import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.feature.profile.domain.UserRegion
import com.weldaza.fma.feature.profile.domain.toLiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import java.time.LocalDate

/**
 * Converts profile across Domain to the state of application screen.
 */
fun ClientProfile.toEditorState(
    region: UserRegion,
    referredBy: ReferralOption?,
    gender: GenderOptionEntity?
): SubscriberClientProfileEditorState =
    SubscriberClientProfileEditorState(
        emailOptIn = ProfileField.Value(marketingOptIn),
        firstName = ProfileField.Value(firstName),
        lastName = ProfileField.Value(lastName),
        country = ProfileField.Value(region.country),
        address = ProfileField.Value(address),
        city = ProfileField.Value(city),
        state = ProfileField.Value(region.province),
        postalCode = ProfileField.Value(zip),
        phone = ProfileField.Value(phone),
        cellPhone = ProfileField.Value(mobilePhone),
        workPhone = ProfileField.Value(workPhone),
        birthDate = ProfileField.Value(birthDate ?: LocalDate.MAX),
        middleName = ProfileField.Value(middleName),
        gender = ProfileField.Value(gender),
        referralType = ProfileField.Value(referredBy),
        emergencyName = ProfileField.Value(emergencyContactName),
        emergencyEmail = ProfileField.Value(emergencyContactEmail),
        emergencyPhone = ProfileField.Value(emergencyContactPhone),
        emergencyRelation = ProfileField.Value(emergencyContactRelationship),
        liabilityWaiverAgreement = ProfileField.Value(liabilityWaiverAgreed.toLiabilityWaiverAgreementState()),
    )
