/*
 * Provides a static initialize method whose body performs no work.
 */
package com.weldaza.fma;

public final class BindingInitializer {

    public static void initialize() {
    }
}
