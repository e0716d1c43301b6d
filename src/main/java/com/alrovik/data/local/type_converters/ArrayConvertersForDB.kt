/*
 * Room type converters that store OrderItemAddon and OrderItemIngredient lists as Gson JSON
 * strings in TEXT columns and read them back. Reading returns null for a null column, while
 * writing a null list produces the JSON text null, which reads back as null.
 */
package com.alrovik.data.local.type_converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovik.data.model.OrderItemAddon
import com.alrovik.data.model.OrderItemIngredient
import java.io.Serializable
import java.lang.reflect.Type

object ArrayConvertersForDB : Serializable {
    @TypeConverter
    fun stringToSomeObjectList(data: String?): ArrayList<OrderItemAddon>? {
        if (data == null) {
            return null
        }
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds OrderItemAddon objects rather than generic maps.
        val listType:Type = object : TypeToken<ArrayList<OrderItemAddon>>() {

        }.getType()
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun someObjectListToString(someObjects: ArrayList<OrderItemAddon>?): String {
        val gson = Gson()
        return gson.toJson(someObjects)
    }

    @TypeConverter
    fun stringToIngredientList(data: String?): ArrayList<OrderItemIngredient>? {
        if (data == null) {
            return null
        }
        val gson = Gson()
        // Same technique as for addons, resolving the element type to OrderItemIngredient.
        val listType:Type = object : TypeToken<ArrayList<OrderItemIngredient>>() {

        }.getType()
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun ingredientListToString(someObjects: ArrayList<OrderItemIngredient>?): String {
        val gson = Gson()
        return gson.toJson(someObjects)
    }
}
