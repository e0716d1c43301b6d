/*
 * Small string checks used for null, empty and email validation, with isEmail matching through
 * Android's built-in EMAIL_ADDRESS pattern.
 */
package com.alrovik.utils

import android.util.Patterns

object Validators {

    fun isNull(string: String?): Boolean {
        return null == string
    }

    fun isEmpty(string: String): Boolean {
        return string.isEmpty()
    }

    fun isNullOrEmpty(string: String?): Boolean {
        return null == string || string.isEmpty()
    }

    fun isEmail(email: String?): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
