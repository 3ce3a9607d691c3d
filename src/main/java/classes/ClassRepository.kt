package classes

/** Cancelling the member's class sessions. */
interface ClassRepository {
    /**
     * Cancels session [sessionId] of member [identityUserId] at site [locationSubscriberId]: their visit of a
     * class, or, when [lateCancel] is set, their waitlist entry (the class screen sets it when leaving the
     * waitlist). Throws when the server refuses.
     */
    suspend fun cancelClass(sessionId: Long, identityUserId: String, locationSubscriberId: String, lateCancel: Boolean)
}
