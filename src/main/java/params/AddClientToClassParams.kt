package params

/** Book the member acting now into class [classId]. */
data class AddClientToClassParams(val classId: Long)
