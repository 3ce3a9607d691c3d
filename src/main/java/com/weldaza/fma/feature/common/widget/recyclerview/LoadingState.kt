package com.weldaza.fma.feature.common.widget.recyclerview

/** The state of loading a page of a list. */
enum class LoadingState { LOADING, LOADED, EMPTY, ERROR }
