package com.weldaza.fma.feature.profile.domain

/** Whether the member agreed to the studio's liability waiver. */
enum class LiabilityWaiverAgreementState { YES, NO }

fun Boolean.toLiabilityWaiverAgreementState(): LiabilityWaiverAgreementState =
    if (this) LiabilityWaiverAgreementState.YES else LiabilityWaiverAgreementState.NO
