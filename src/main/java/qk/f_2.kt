/*
 * Declares f_2 as a subtype of l_2, adding no members.
 */
package qk

interface f_2 : l_2
