/*
 * Declares h_2 as a subtype of e_2, and through it of g_2.
 */
package qk

interface h_2 : e_2
