/*
 * Declares a_2 as a subtype of l_2 with no members of its own.
 */
package qk

interface a_2 : l_2
