package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An appointment visit's own details: its appointment type [id], the site's [visitId], cancellability and notes. */
@Parcelize
data class Appointment2(
    val id: Long,
    val visitId: Long,
    val cancellability: CancellabilityStatus,
    val notes: String,
) : Parcelable
