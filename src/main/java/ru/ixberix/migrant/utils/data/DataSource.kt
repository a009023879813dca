/*
 * A flow of DataHolder states whose refresh hooks default to doing nothing.
 */
package ru.ixberix.migrant.utils.data

import kotlinx.coroutines.flow.Flow

interface DataSource<T : Any> : Flow<DataHolder<T>> {
    fun requestUpdate() {}
    fun invalidate() {}
}
