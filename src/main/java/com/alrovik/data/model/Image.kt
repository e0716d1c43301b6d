package com.alrovik.data.model

/**
 * An entry of BusinessGallery.images.
 */
data class Image(
    var image_url: String? = null
)
