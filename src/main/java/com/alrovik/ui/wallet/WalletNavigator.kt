/*
 * Declares no members, so an implementer has nothing to override.
 */
package com.alrovik.ui.wallet

interface WalletNavigator
