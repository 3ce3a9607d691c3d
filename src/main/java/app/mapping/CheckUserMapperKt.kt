/*
 * Turns a remote CheckUser into a CheckUserEntity for the given owner, building default settings
 * when none arrive.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.domain.CheckUserEntity
import com.weldaza.fma.core.domain.UserSettings
import com.weldaza.fma.core.domain.WapVersionStateEntity

fun CheckUser.toAccountState(ownerId: Int): CheckUserEntity {
    val enabled = this.enabled
    // With no remote settings, UserSettings is built from ownerId alone and relies on its own
    // defaults.
    val userSettings =
        this.settings?.toDomainGlobalSettings(ownerId) ?: UserSettings(ownerId = ownerId)
    // Only the exact strings "obsolete" and "deprecated" match. Null or any other text, even
    // "Obsolete", gives VERSION_ACTIVE.
    val versionState = when (this.versionState) {
        "obsolete" -> WapVersionStateEntity.VERSION_OBSOLETE
        "deprecated" -> WapVersionStateEntity.VERSION_DEPRECATED
        else -> WapVersionStateEntity.VERSION_ACTIVE
    }
    return CheckUserEntity(
        ownerId = ownerId,
        enabled = enabled,
        versionState = versionState,
        settings = userSettings,
    )
}
