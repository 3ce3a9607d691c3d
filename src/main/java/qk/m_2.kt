/*
 * Declares m_2 as an empty interface with no declared supertype.
 */
package qk

interface m_2
