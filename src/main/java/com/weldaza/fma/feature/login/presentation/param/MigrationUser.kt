package com.weldaza.fma.feature.login.presentation.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The migrating member's details that step two of the account migration starts from. */
@Parcelize
data class MigrationUser(
    val email: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
) : Parcelable
