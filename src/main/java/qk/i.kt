/*
 * Declares i as a subtype of g_2, adding no members.
 */
package qk

interface i : g_2
