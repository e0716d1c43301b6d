package com.alrovik.data.network

object ApiEndPoints {

    private const val BASE_URL_PROPERTY = "alrovik.base_url"
    private const val DEFAULT_BASE_URL = "http://localhost:8080/"

    /**
     * Base URL of the backend: the Java system property "alrovik.base_url" when set, else
     * [DEFAULT_BASE_URL]. Retrofit needs it to end with "/".
     */
    fun BASE_URL_RMS(): String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
}
