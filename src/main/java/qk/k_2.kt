/*
 * Declares k_2 as an empty interface with no declared supertype.
 */
package qk

interface k_2
