/*
 * An address found for a postcode; latitude and longitude are held as strings.
 */
package com.alrovik.data.model

data class Postcode(
    var post_code: String? = null,
    var street: String? = null,
    var dependent_locality: String? = null,
    var post_town: String? = null,
    var latitude: String? = null,
    var longitude: String? = null
)
