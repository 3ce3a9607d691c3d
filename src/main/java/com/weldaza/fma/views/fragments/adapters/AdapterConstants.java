/*
 * Declares an empty final holder class with no members or behavior.
 */
package com.weldaza.fma.views.fragments.adapters;

public final class AdapterConstants {}
