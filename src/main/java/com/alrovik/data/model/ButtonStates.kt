package com.alrovik.data.model

/**
 * Whether the info screen shows its gallery and video tabs: "Show" or "Hide".
 */
data class ButtonStates(
    var gallery: String? = null,
    var video: String? = null
)
