package com.weldaza.fma.feature.profile.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether and how the member rated a visit; the rated states come with the visit reviews. */
sealed class RatingState : Parcelable {
    /** Not looked up yet: the visit as its list sends it. */
    @Parcelize
    object ProfileOption : RatingState()
}
