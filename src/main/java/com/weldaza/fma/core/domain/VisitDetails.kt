package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What is particular to a visit of one kind: an appointment (primary) or a class (secondary visit type). */
sealed class VisitDetails : Parcelable {
    /**
     * Parcelable so a visit of either kind can be passed in a bundle or kept in saved state.
     */
    @Parcelize
    data class PrimaryVisitType(val visitDetails: Appointment2) : VisitDetails()

    @Parcelize
    data class SecondaryVisitType(val classVisitDetails: ClassVisitDetailsEntity) : VisitDetails()
}
