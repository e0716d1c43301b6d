package com.alrovik.data.model

/**
 * A gallery entry. For a video, image_url holds the video link.
 */
data class RestaurantGallery(
    var isVideo: Boolean = false,
    var image_url: String? = null
) {
    /**
     * The same value as image_url, under the name the gallery adapter reads it by.
     */
    val url: String?
        get() = image_url
}
