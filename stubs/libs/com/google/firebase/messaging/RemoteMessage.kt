// Stand-in for Firebase Cloud Messaging's message: the sender, the data payload and the optional
// notification part that the app reads.
package com.google.firebase.messaging

class RemoteMessage(
    val from: String?,
    val data: Map<String, String>,
    val notification: Notification? = null
) {
    class Notification(val title: String?, val body: String?)
}
