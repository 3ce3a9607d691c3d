// Stands in for the coroutine helpers of com.mindbodyonline.connect.utils (the maker's Connect library): suspend until a
// Volley-style call answers its listener or its error listener.
package com.mindbodyonline.connect.utils

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Runs [call] and answers what it hands its listener; throws the error its error listener receives. */
suspend fun <T> awaitApiCall(call: (Response.Listener<T>, Response.ErrorListener) -> Unit): T =
    suspendCancellableCoroutine { continuation ->
        call(
            Response.Listener { if (continuation.isActive) continuation.resume(it) },
            Response.ErrorListener { if (continuation.isActive) continuation.resumeWithException(it) },
        )
    }

/** As [awaitApiCall], for calls that may answer nothing (null). */
suspend fun <T> awaitNullableApiCall(call: (Response.Listener<T?>, Response.ErrorListener) -> Unit): T? =
    awaitApiCall<T?>(call)
