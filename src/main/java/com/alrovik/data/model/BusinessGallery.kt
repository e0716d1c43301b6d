/*
 * Holds gallery visibility flags, an app version number and nullable image and video lists.
 */
package com.alrovik.data.model

data class BusinessGallery(
    var gallery_image_visible: Boolean = false,
    var gallery_video_visible: Boolean = false,
    var android_restaurant_app_version: Float = 0f,
    var images: ArrayList<Image>? = null,
    var videos: ArrayList<Video>? = null
)
