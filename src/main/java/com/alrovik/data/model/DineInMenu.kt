package com.alrovik.data.model

/**
 * A dine-in product. special_instruction, instruction_price and showImage are set on the client.
 */
data class DineInMenu(
    var id: Int = 0,
    var name: String? = null,
    var short_name: String? = null,
    var description: String? = null,
    var image_url: String? = null,
    var category_id: Int = 0,
    var category_name: String? = null,
    var price: Float = 0f,
    var delivery_price: Float = 0f,
    var takeaway_price: Float = 0f,
    var waiting_price: Float = 0f,
    var is_dinein: Boolean = false,
    var is_banquet: Boolean = false,
    var disabled: Boolean = false,
    var special_instruction: String? = null,
    var instruction_price: Float = 0f,
    var showImage: Boolean = false
) {
    /** Call form of [name], for callers written against a getter. */
    @JvmName("getNameCall")
    fun getName(): String? = name

    /** Call form of [description], for callers written against a getter. */
    @JvmName("getDescriptionCall")
    fun getDescription(): String? = description

    /** Call form of [price], for callers written against a getter. */
    @JvmName("getPriceCall")
    fun getPrice(): Float = price

    /** Call form of [image_url], for callers written against a getter. */
    @JvmName("getImage_urlCall")
    fun getImage_url(): String? = image_url
}
