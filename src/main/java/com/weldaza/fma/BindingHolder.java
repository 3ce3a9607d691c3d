/*
 * Declares an empty final class BindingHolder with no fields or methods.
 */
package com.weldaza.fma;

public final class BindingHolder {


}
