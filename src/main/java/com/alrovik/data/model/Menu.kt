package com.alrovik.data.model

import java.util.Objects

/**
 * A menu item. Its price comes from its variants, less productPercentage percent. showImage and
 * dinein are set on the client.
 */
data class Menu(
    var id: Int = 0,
    var restaurant_id: Int = 0,
    var category_id: Int = 0,
    var menu_name: String? = null,
    var menu_description: String? = null,
    var menu_image: String? = null,
    var image_url: String? = null,
    var menu_type: String? = null,
    var price_option: String? = null,
    var menu_addon: String? = null,
    var featured: String? = null,
    var is_suggest: Int = 0,
    var productPercentage: Float = 0f,
    var variants: ArrayList<Variant>? = null,
    var menu_details: ArrayList<Variant>? = null,
    var dinein_menu_details: ArrayList<Variant>? = null,
    var showImage: Boolean = false,
    var dinein: Boolean = false
) {
    /**
     * Equality and hashCode use only id, so a Menu built with just an id finds that item in a
     * list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Menu
        return id == other.id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    /** Call form of [menu_image], for callers written against a getter. */
    @JvmName("getMenu_imageCall")
    fun getMenu_image(): String? = menu_image

    /** Call form of [image_url], for callers written against a getter. */
    @JvmName("getImage_urlCall")
    fun getImage_url(): String? = image_url

    /** Call form of [variants], for callers written against a getter. */
    @JvmName("getVariantsCall")
    fun getVariants(): ArrayList<Variant>? = variants

    /** Call form of [productPercentage], for callers written against a getter. */
    @JvmName("getProductPercentageCall")
    fun getProductPercentage(): Float = productPercentage
}
