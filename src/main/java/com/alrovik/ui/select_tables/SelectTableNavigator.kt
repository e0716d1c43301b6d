/*
 * Two button callbacks, cancel and confirm, that an implementer must provide.
 */
package com.alrovik.ui.select_tables

interface SelectTableNavigator {
    fun btnCancelClick()
    fun btnConfirmClick()
}
