/*
 * Declares c_2 as a subtype of i, adding no members.
 */
package qk

interface c_2 : i
