package com.weldaza.fma.feature.login.presentation.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the sign-in learned about an account that must move to the new sign-in. */
@Parcelize
data class MigrationParam(
    val migrationErrorCode: String,
    val businessId: String,
    val businessName: String,
    val welcomeMessage: String,
) : Parcelable
