package app.client

/** Where the member's client record at the selected studio stands after a studio switch. */
sealed class ClientState {
    /** The member is signed out; [forced] when the session ended while switching. */
    data class LoggedOut(val forced: Boolean) : ClientState()

    /** The member is signed in; the client record at the studio is still to be fetched. */
    data object Fetching : ClientState()

    /** No member is signed in, so no client is selected at the studio. */
    data object Unselected : ClientState()

    /** The member has no client record at the studio. */
    data object Unavailable : ClientState()

    /** The member's session has expired; [needsReauth] when signing in again is needed. */
    data class Expired(val needsReauth: Boolean) : ClientState()
}
