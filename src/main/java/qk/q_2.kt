/*
 * Declares one abstract Boolean check, u0, over two i values. n_2 extends this interface.
 */
package qk

interface q_2 {

    fun u0(first: i, second: i): Boolean
}
