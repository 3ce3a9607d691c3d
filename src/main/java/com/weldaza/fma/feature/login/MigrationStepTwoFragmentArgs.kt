/*
 * Carries the MigrationUser that a destination needs through its argument Bundle. toBundle writes
 * it under "migrationUser" and fromBundle reads it back from that same key, so the two must keep
 * the key in step.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.feature.login.presentation.param.MigrationUser

data class MigrationStepTwoFragmentArgs(val migrationUser: MigrationUser) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("migrationUser", migrationUser) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MigrationStepTwoFragmentArgs {
            // The class loader must be set before reading, so the Parcelable class can be found
            // when it is rebuilt. A missing value then throws IllegalArgumentException.
            bundle.setClassLoader(MigrationStepTwoFragmentArgs::class.java.classLoader)
            @Suppress("DEPRECATION")
            val migrationUser = bundle.getParcelable<MigrationUser>("migrationUser")
                ?: throw IllegalArgumentException("Argument \"migrationUser\" is missing and does not have an android:defaultValue")
            return MigrationStepTwoFragmentArgs(migrationUser)
        }
    }
}
