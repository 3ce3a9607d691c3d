/*
 * Declares b as a subtype of i, adding no members.
 */
package qk

interface b : i
