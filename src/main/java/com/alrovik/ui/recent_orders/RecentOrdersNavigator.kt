/*
 * An empty interface, so an implementer has nothing to override.
 */
package com.alrovik.ui.recent_orders

interface RecentOrdersNavigator
