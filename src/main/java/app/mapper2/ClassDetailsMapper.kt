package app.mapper2

import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType

/** The class screen's class: the class as fetched, with its payment status applied. */
object ClassDetailsMapper {

    /** [classEntity] (which must have been found), bookable only with a pass when the payment status asks for one. */
    fun toClassEntity(classEntity: ClassEntity?, paymentStatus: ClassPaymentStatusType?): ClassEntity {
        val entity = classEntity ?: throw DataNotFoundException("The class was not found")
        val bookability = entity.bookabilityState
        return if (paymentStatus == ClassPaymentStatusType.REQUIRES_PAYMENT && bookability is BookingStatus.Available) {
            entity.copy(bookabilityState = BookingStatus.BookablePaid(bookability.availableSpots))
        } else {
            entity
        }
    }

    /**
     * The spot map configuration of a class: its instance id and its studio ("siteId:siteLocationId").
     * [isWaitlist] and [isRelatedUser] do not change it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toClassConfiguration(classEntity: ClassEntity, isWaitlist: Boolean, isRelatedUser: Boolean): ClassConfiguration =
        ClassConfiguration(
            classInstanceId = classEntity.id.toString(),
            classLocation = "${classEntity.location.siteId}:${classEntity.location.siteLocationId}",
        )
}
