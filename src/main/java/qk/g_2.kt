/*
 * Declares g_2, an empty interface with no members to implement.
 */
package qk

interface g_2
