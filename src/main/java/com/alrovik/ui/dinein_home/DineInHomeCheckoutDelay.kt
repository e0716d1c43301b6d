/*
 * Waits two seconds without blocking the thread, then turns the checkout control back on through
 * the screen's binding.
 */
package com.alrovik.ui.dinein_home

import com.alrovik.databinding.FragmentDineinHomeBinding
import kotlinx.coroutines.delay

suspend fun DineInHome.enableCheckoutAfterDelay() {
    delay(2000)
    (viewDataBinding!! as FragmentDineinHomeBinding).llCheckout.isEnabled = true
}
