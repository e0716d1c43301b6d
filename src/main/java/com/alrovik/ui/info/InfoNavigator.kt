/*
 * An empty marker interface that declares no navigation callbacks.
 */
package com.alrovik.ui.info

interface InfoNavigator
