// Stand-in for com.google.android.gms.tasks.OnSuccessListener (Play services tasks).
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
