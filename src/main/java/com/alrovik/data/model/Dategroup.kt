package com.alrovik.data.model

/**
 * A date separator row in a chat.
 */
data class Dategroup(
    var title: String? = null
)
