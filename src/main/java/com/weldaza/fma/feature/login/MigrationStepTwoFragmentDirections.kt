/*
 * Builds the navigation action to the migration result, passing the new e-mail under
 * "prefillUsername". The private constructor leaves the companion factory as the only way to get
 * one.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.weldaza.gethotyoga.R

class MigrationStepTwoFragmentDirections private constructor() {

    private data class ActionToMigrationResult(val email: String) : NavDirections {
        override val actionId: Int = R.id.action_to_migration_result

        /** The migration result is the sign-in with the new e-mail filled in. */
        override val arguments: Bundle
            get() = bundleOf("prefillUsername" to email)
    }

    companion object {
        fun actionToMigrationResult(email: String): NavDirections = ActionToMigrationResult(email)
    }
}
