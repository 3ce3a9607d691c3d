package com.weldaza.fma.core.domain

/**
 * ReviewTypes have an ID associated with them.
 */
enum class ReviewTypeEntity(
    /**
     * The known ID of this review type.
     */
    val reviewTypeId: Int
) {
    /**
     * Those pertaining to a class
     */
    CLASS(1),
    /**
     * Those pertaining to an appointment
     */
    APPOINTMENT(2),
    /**
     * Those pertaining to a location (studio)
     */
    LOCATION(3),
    /**
     * Those pertaining to a staff
     */
    STAFF(4),
    /**
     * Those pertaining to a workshop
     */
    WORKSHOP(5),
    /**
     * Those pertaining to an enrollment (course)
     */
    ENROLLMENT(6);

    companion object {
        /**
         * This function allows to map the ID to its respective enum.
         * @param  id The id of the review type
         * @return    The respective enum representing the type identified by the ID passed.
         */
        fun fromId(id: Int): ReviewTypeEntity {
            return when (id) {
                CLASS.reviewTypeId -> CLASS
                APPOINTMENT.reviewTypeId -> APPOINTMENT
                LOCATION.reviewTypeId -> LOCATION
                STAFF.reviewTypeId -> STAFF
                WORKSHOP.reviewTypeId -> WORKSHOP
                ENROLLMENT.reviewTypeId -> ENROLLMENT
                // By default we consider that it is a class
                else -> CLASS
            }
        }
    }
}
