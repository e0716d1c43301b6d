/*
 * No members, so any class may implement it without overriding anything.
 */
package com.alrovik.ui.timeslot

interface TimeSlotsNavigator
