package com.alrovik.utils

/**
 * Wraps a LiveData value that must be handled once, e.g. a request result that should not be
 * replayed to a re-subscribing observer.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /** Returns the content and marks it handled, or null if it was already handled. */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /** Returns the content whether or not it has been handled. */
    fun peekContent(): T = content
}
