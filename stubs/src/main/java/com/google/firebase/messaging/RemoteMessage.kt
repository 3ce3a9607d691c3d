// Stand-in for Firebase's RemoteMessage (a Google service): a pushed message, its sender, data
// payload and optional notification body.
package com.google.firebase.messaging

class RemoteMessage @JvmOverloads constructor(
    val from: String?,
    val data: Map<String, String> = emptyMap(),
    val notification: Notification? = null,
) {
    class Notification(val body: String?)
}
