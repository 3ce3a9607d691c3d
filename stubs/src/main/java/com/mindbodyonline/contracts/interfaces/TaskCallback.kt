// Stands in for the vendor's contracts library's TaskCallback: a task's result handed back to its caller.
package com.mindbodyonline.contracts.interfaces

fun interface TaskCallback<T> {
    fun onTaskComplete(result: T?)
}
