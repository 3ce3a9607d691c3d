/*
 * Declares IdentityHolder as a singleton object with no members.
 */
package app.identity

object IdentityHolder
