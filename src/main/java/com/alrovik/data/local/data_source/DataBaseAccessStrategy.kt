/*
 * Wraps a LiveData database query so observers first get a loading Resource with no data, then
 * every query result as success.
 */
package com.alrovik.data.local.data_source

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import kotlinx.coroutines.Dispatchers

fun <T : Any> performGetOperation(databaseQuery: () -> LiveData<T>): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
    val source = databaseQuery.invoke().map {
        Resource.success(it)
    }
    emit(Resource.loading(data = null))
    emitSource(source)
}
