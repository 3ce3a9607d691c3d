// Stands in for com.mindbodyonline.domain.ProgramType, the vendor SDK's kind of a program (and of its visits).
package com.mindbodyonline.domain

enum class ProgramType {
    CLASS,
    APPOINTMENT,
    ENROLLMENT,
    OTHER,
}
