package com.alrovik.data.local.data_source

/**
 * State of a [Resource]. Not an enum: observers match only the states they care about, often
 * without an else branch, and [EXCEPTION_TIMEOUT] is matched but never produced here.
 */
class Status private constructor(val name: String) {

    override fun toString(): String = name

    companion object {
        val SUCCESS = Status("SUCCESS")
        val ERROR = Status("ERROR")
        val LOADING = Status("LOADING")
        val EXCEPTION_TIMEOUT = Status("EXCEPTION_TIMEOUT")
    }
}
