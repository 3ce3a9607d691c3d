// Stands in for com.mindbodyonline.domain.ProgramType, the vendor SDK's kind of a program (and of its visits).
package com.mindbodyonline.domain

enum class ProgramType {
    CLASS,
    APPOINTMENT,
    ENROLLMENT,
    OTHER,
    ;

    companion object {
        /** The program type named [value] ("Class", "Appointment", "Enrollment"); [OTHER] for anything else. */
        fun fromString(value: String?): ProgramType =
            entries.find { it.name.equals(value, ignoreCase = true) } ?: OTHER
    }
}
