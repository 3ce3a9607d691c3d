/*
 * Declares p_2 as a subtype of n_2 that adds nothing, so implementing it means implementing all of
 * n_2 and q_2.
 */
package qk

interface p_2 : n_2
