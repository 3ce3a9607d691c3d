// Stand-in for Firebase Cloud Messaging (a Google service): the device's push token, which can be
// dropped so that no more pushes arrive.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    private var token: String? = null

    fun deleteToken() {
        token = null
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
