// Stand-in for Firebase's Kotlin entry point, the receiver of the app's remoteConfig call.
package com.google.firebase.ktx

object Firebase
