/*
 * Declares d_2 as a subtype of e_2, and through it of g_2.
 */
package qk

interface d_2 : e_2
