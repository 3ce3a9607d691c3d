package status

/** The schedule list's load state as its screen reacts to it. */
sealed class Status {
    object Loading : Status()

    object ClearMessage : Status()

    object Success : Status()

    data class Message(val message: String?) : Status()

    /** The filters are to be built again from the loaded classes and applied. */
    object ClearFilters : Status()
}
