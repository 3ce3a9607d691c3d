package classes

/** Booking and cancelling the member's class sessions. */
interface ClassRepository {
    /**
     * Books member [identityUserId] into class [classId] of site [siteId], or, when [waitlist] is set, puts them on
     * its waitlist. Throws with the server's reason when it refuses.
     */
    suspend fun addClientToClass(classId: Long, identityUserId: String, siteId: String, waitlist: Boolean)

    /**
     * Cancels session [sessionId] of member [identityUserId] at site [locationSubscriberId]: their visit of a
     * class, or, when [lateCancel] is set, their waitlist entry (the class screen sets it when leaving the
     * waitlist). Throws when the server refuses.
     */
    suspend fun cancelClass(sessionId: Long, identityUserId: String, locationSubscriberId: String, lateCancel: Boolean)
}
