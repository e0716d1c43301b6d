/*
 * Empty navigator type for the feedback screen, declaring no callbacks.
 */
package com.alrovik.ui.feedback

interface FeedbackNavigator
