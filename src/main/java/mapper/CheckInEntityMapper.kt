/*
 * Wraps a cached check-in's id as a typed id, or gives null when it is absent.
 */
package mapper

import com.weldaza.fma.core.data.cache.entities.CheckInEntity
import com.weldaza.fma.core.domain.SubscriberClientCheckInId

fun CheckInEntity.toCheckInId(): SubscriberClientCheckInId? = checkInId?.let(::SubscriberClientCheckInId)
