// Stand-in for Firebase Remote Config: with no Firebase project behind this build, a fetch always
// fails and every value reads as its default (false, 0.0), so the app takes its normal path.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> =
        Tasks.forException(IllegalStateException("No remote config service in this build"))

    fun getBoolean(key: String): Boolean = false

    fun getDouble(key: String): Double = 0.0
}

class FirebaseRemoteConfigSettings internal constructor() {
    class Builder {
        fun build() = FirebaseRemoteConfigSettings()
    }
}
