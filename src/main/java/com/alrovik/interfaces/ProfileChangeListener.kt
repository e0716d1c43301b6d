package com.alrovik.interfaces

/**
 * Told when the logged-in user's profile changes, so screens showing the user's name can refresh.
 */
fun interface ProfileChangeListener {
    fun onProfileChanged()
}
