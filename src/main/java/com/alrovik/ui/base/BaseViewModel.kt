package com.alrovik.ui.base

import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference

/**
 * Holds the screen's navigator weakly, so the view model never keeps a destroyed fragment alive.
 * Fragments set it with `setNavigator(this)` or `navigator = this`; data binding layouts reach it
 * through `getNavigator()`.
 */
abstract class BaseViewModel<N> : ViewModel() {

    private var navigatorRef: WeakReference<N?>? = null

    var navigator: N?
        get() = navigatorRef?.get()
        set(value) {
            navigatorRef = WeakReference(value)
        }

    @JvmName("bindNavigator")
    fun setNavigator(navigator: N) {
        this.navigator = navigator
    }
}
