package app.mapper2

import com.weldaza.fma.core.data.cache.entities.ClientEntity
import com.weldaza.fma.core.domain.StaffMember

object ClientEntityMapper {
    /**
     * Converts a [ClientEntity] data-layer model to a [StaffMember] domain model.
     *
     * @param clientEntity The  [ClientEntity] to be converted.
     * @return The [StaffMember] representation of the given [ClientEntity].
     */
    fun toDomain(clientEntity: ClientEntity) = StaffMember(
        backgroundColor = clientEntity.backgroundColor,
        birthDate = clientEntity.birthDate,
        currencySymbol = clientEntity.currencySymbol,
        firstName = clientEntity.firstName,
        id = clientEntity.id,
        lastName = clientEntity.lastName,
        mobilePhone = clientEntity.mobilePhone,
        firstAppointmentTime = clientEntity.firstAppointmentTime,
        lastAppointmentTime = clientEntity.lastAppointmentTime.toInt(),
        nudgeUrl = clientEntity.nudgeUrl,
        phone = clientEntity.phone,
        nudgeCallout = clientEntity.nudgeCallout
    )

    /**
     * Converts a list of [ClientEntity] data-layer models to a list of [StaffMember] domain models.
     * See [toDomain] for details.
     *
     * @param clientEntities The list of [ClientEntity] to be converted.
     * @return The list of [StaffMember] domain models representing the given list of clientEntities.
     */
    fun toDomainList(clientEntities: List<ClientEntity>) =
        clientEntities.map { toDomain(it) }
}
