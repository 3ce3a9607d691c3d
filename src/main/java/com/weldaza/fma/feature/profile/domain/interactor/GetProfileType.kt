/*
 * Decides whether the profile being shown belongs to a dependent or to the custodian, based on
 * which related family member is currently selected.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.UnaryFunction
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.profile.domain.ProfileType
import com.weldaza.fma.feature.profile.domain.ProfileUser

class GetProfileType(
    private val getSelectedRelatedUserIdentityInfo: FamilyAccountMembers
) : UnaryFunction<Unit, ProfileType> {

    override operator fun invoke(param: Unit?): ProfileType {
        val selectedInfo: ProfileUser.RelatedUser? = getSelectedRelatedUserIdentityInfo()
        // A missing selection and a selection without an id both fall back to CUSTODIAN.
        return if (selectedInfo?.id != null) ProfileType.DEPENDENT else ProfileType.CUSTODIAN
    }
}
