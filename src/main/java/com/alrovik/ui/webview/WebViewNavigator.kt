/*
 * An empty interface, so implementing it requires nothing.
 */
package com.alrovik.ui.webview

interface WebViewNavigator
