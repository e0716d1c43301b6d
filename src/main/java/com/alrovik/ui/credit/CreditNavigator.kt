/*
 * Declares no members, so an implementer needs no callbacks; it is only a type.
 */
package com.alrovik.ui.credit

interface CreditNavigator
