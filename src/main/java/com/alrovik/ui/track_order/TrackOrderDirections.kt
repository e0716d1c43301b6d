/*
 * Only builds the argument-free action from track order to home; the class itself cannot be
 * instantiated.
 */
package com.alrovik.ui.track_order

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class TrackOrderDirections private constructor() {
  companion object {
    fun actionTrackToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_track_to_home)
  }
}
