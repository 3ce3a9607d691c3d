package params

/** The class to book the selected member into. */
data class AddClientToClassParams(val classId: Long)
