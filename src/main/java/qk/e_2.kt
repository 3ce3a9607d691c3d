/*
 * Declares e_2 as a subtype of g_2, adding no members.
 */
package qk

interface e_2 : g_2
