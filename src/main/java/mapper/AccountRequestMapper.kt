/*
 * Copies a migration's email, password, names and country code into an account request.
 */
package mapper

import model.AccountRequest
import model.MigrationParams

object AccountRequestMapper {
    fun toRequest(params: MigrationParams): AccountRequest =
        AccountRequest(params.email, params.password, params.firstName, params.lastName, params.countryCode)
}
