package com.alrovik.data.model

/**
 * An entry of BusinessGallery.videos.
 */
data class Video(
    var link: String? = null
)
