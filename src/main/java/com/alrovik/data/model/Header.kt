package com.alrovik.data.model

import java.util.Objects

/**
 * A header row in a list. In the addon list addonId is the id of the main addon it belongs to;
 * in the help list it tells the rows apart. count is an unread badge count.
 */
data class Header(
    var title: String? = null,
    var addonId: Int = 0,
    var count: Int = 0
) {
    /**
     * Equality and hashCode use only addonId, so a Header built with just an addonId finds the
     * header of that addon in a list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Header
        return addonId == other.addonId
    }

    override fun hashCode(): Int {
        return Objects.hash(addonId)
    }
}
