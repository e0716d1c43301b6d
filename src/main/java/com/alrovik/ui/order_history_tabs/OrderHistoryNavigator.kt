/*
 * An empty marker interface that declares no order history callbacks.
 */
package com.alrovik.ui.order_history_tabs

interface OrderHistoryNavigator
