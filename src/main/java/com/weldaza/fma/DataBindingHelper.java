/*
 * Declares an empty final class DataBindingHelper with no fields or methods.
 */
package com.weldaza.fma;

public final class DataBindingHelper {


}
