/*
 * Declares the single callback for confirming the free-item selection.
 */
package com.alrovik.ui.multiple_free_item

interface MultipleFreeItemsNavigator {
    fun confirmClick()
}
