/*
 * Three singleton states marking session data as empty, filled or failed.
 */
package app.auth.state

sealed class SessionState {
    object Empty: SessionState()
    object Filled: SessionState()
    object Failed: SessionState()
}
