/*
 * Supplies the owner id, preferring the stored preference value and falling back to the configured
 * default.
 */
package app.ownerid

import app.config.DefaultOwnerIds
import app.prefs.contract.IntPreferenceAccess
import app.usecase.OwnerIdProvider

internal class OwnerIdInvoker(private val ownerIdStorage: IntPreferenceAccess) : OwnerIdProvider<Unit, Int> {

    /**
     * The param is ignored.
     */
    override fun invoke(param: Unit?): Int = ownerIdStorage.load()
        .takeIf { it != -1 } // -1 means no owner id has been stored
        ?: DefaultOwnerIds.get().toInt()
}
