/*
 * Declares no members, so an implementer gains no callbacks from it.
 */
package com.alrovik.ui.profile

interface ProfileNavigator
