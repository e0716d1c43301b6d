/*
 * An empty interface, so an implementer has nothing to override.
 */
package com.alrovik.ui.splash

interface SplashNavigator
