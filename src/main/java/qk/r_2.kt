/*
 * Declares r_2 as a subtype of l_2; z0 in n_2 takes one.
 */
package qk

interface r_2 : l_2
