package app.config

/** The owner (brand) this app is built for, used until a launch names another. */
object DefaultOwnerIds {
    private const val OWNER_ID = 1001L

    fun get(): Long = OWNER_ID
}
