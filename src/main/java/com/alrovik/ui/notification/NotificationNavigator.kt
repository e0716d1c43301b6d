/*
 * An empty marker interface that the notification settings tabs implement as their navigator.
 */
package com.alrovik.ui.notification

interface NotificationNavigator
