package tracking

/** The actions of Home's next-visit analytics events, as the events carry them. */
object Actions {
    val checkIn = CheckInActions.checkIn.value
}
