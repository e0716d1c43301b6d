// Stand-in for Firebase Cloud Messaging (push): this build has no Firebase project and no Google
// servers, so no push token is ever issued. Only the members the app calls.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    /** Always fails: there is no push service to issue a token. */
    val token: Task<String>
        get() = Tasks.forException(IllegalStateException("No push service in this build"))

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
