/*
 * Wraps the cached check-in entity's raw check-in id in the domain check-in id type.
 */
package app.mapper2

import com.weldaza.fma.core.data.cache.entities.CheckInEntity
import com.weldaza.fma.core.domain.SubscriberClientCheckInId

object CheckInIdMapper {

    fun toCheckInId(checkInEntity: CheckInEntity): SubscriberClientCheckInId {
        return SubscriberClientCheckInId.from(checkInEntity.checkInId)
    }
}
