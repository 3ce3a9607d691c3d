package com.weldaza.fma.core.domain

import android.os.Parcelable

/** What is particular to a visit of one kind (class, appointment); its kinds come with the visit lists. */
sealed class VisitDetails : Parcelable
