package com.weldaza.fma.feature.profile.presentation

import android.os.Parcelable

/** Whether and how the member rated a visit; its states come with the visit reviews. */
sealed class RatingState : Parcelable
