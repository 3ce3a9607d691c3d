/*
 * Callback told whether a loading state is currently active.
 */
package com.weldaza.fma.views.fragments.adapters;

public interface StateListener {
    void onLoadingChanged(boolean isLoading);
}
