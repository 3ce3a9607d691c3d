package com.weldaza.fma.util


/** Answers of the requests that fill a cart. */
object CartCallbacks {
    interface Listener : ItemRequestBatch.Callback
}
