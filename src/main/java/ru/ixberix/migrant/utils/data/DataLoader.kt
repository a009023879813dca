/*
 * Contract for sources that emit loaded data as a Flow of chunks.
 */
package ru.ixberix.migrant.utils.data

import kotlinx.coroutines.flow.Flow

interface DataLoader<TData : Any> {

    fun loadData(): Flow<DataChunk<TData>>
}
