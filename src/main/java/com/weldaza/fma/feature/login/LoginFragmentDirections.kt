/*
 * Builds the NavDirections the sign-in screen navigates with: an action id plus, where needed, a
 * bundle of arguments under fixed keys. The private constructor leaves only the companion's
 * factories for use.
 */
package com.weldaza.fma.feature.login

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.gethotyoga.R

class LoginFragmentDirections private constructor() {

    /**
     * Pairs an action id with a prepared bundle, for the actions that take arguments.
     */
    private data class ActionWithArguments(override val actionId: Int, override val arguments: android.os.Bundle) : NavDirections

    companion object {
        fun actionLoginToMigration(migrationParam: MigrationParam): NavDirections =
            ActionWithArguments(R.id.action_login_to_migration, bundleOf("migrationParam" to migrationParam))

        /**
         * This action takes no arguments, so the library's ActionOnlyNavDirections is enough.
         */
        fun actionLoginToCreateAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_create_account)

        /**
         * title may be null; it is then stored as a null entry under its key.
         */
        fun actionLoginToOpenIdSignIn(provider: OpenIdProvider, title: String?): NavDirections =
            ActionWithArguments(R.id.action_login_to_open_id_sign_in, bundleOf("provider" to provider, "title" to title))
    }
}
