package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.domain.isNoneProvince
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import java.time.LocalDate

/** The client profile to save at site [subscriberId] for the user [connectUserProfile] from the edited fields. */
fun SubscriberClientProfileEditorState.toClientProfile(connectUserProfile: ProfileUser, subscriberId: SiteId): ClientProfile =
    ClientProfile(
        id = connectUserProfile.id.value,
        site = subscriberId,
        firstName = firstName.value.ifBlank { connectUserProfile.firstName },
        middleName = middleName.value,
        lastName = lastName.value.ifBlank { connectUserProfile.lastName },
        email = connectUserProfile.email,
        address = address.value,
        city = city.value,
        state = state.value?.takeUnless { it.isNoneProvince() }?.code.orEmpty(),
        zip = postalCode.value,
        country = country.value?.code.orEmpty(),
        mobilePhone = cellPhone.value,
        phone = phone.value,
        workPhone = workPhone.value,
        birthDate = birthDate.value.takeUnless { it == LocalDate.MAX },
        gender = gender.value?.name.orEmpty(),
        referredBy = referralType.value?.name.orEmpty(),
        emergencyContactName = emergencyName.value,
        emergencyContactEmail = emergencyEmail.value,
        emergencyContactPhone = emergencyPhone.value,
        emergencyContactRelationship = emergencyRelation.value,
        marketingOptIn = emailOptIn.value,
        liabilityWaiverAgreed = liabilityWaiverAgreement.value == LiabilityWaiverAgreementState.YES,
    )
