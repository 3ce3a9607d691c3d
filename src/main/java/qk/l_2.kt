/*
 * Declares l_2 as an empty root interface, which a_2, f_2 and r_2 extend.
 */
package qk

interface l_2
