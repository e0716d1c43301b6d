package com.alrovik.utils

import androidx.lifecycle.Observer

/**
 * Calls [onEventUnhandledContent] only for an [Event] whose content has not been handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
