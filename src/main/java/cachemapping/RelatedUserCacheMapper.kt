/*
 * Maps related users to cache entities, storing each user id as its raw value.
 */
package cachemapping

import com.weldaza.fma.core.data.cache.entities.RelatedUserIdentityInfoEntity
import com.weldaza.fma.feature.profile.domain.ProfileUser

fun List<ProfileUser.RelatedUser>.toEntities(): List<RelatedUserIdentityInfoEntity> =
    map { RelatedUserIdentityInfoEntity(it.id.value, it.firstName, it.lastName, it.role, it.email) }
