/*
 * Click callbacks for the add card views, with no arguments or results.
 */
package com.alrovik.ui.cards

interface AddCardNavigator {
    fun btnsaveCard()
    fun scanCard()
    fun selectCountry()
}
