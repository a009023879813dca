/*
 * Wraps one piece of loaded data with a flag telling whether it is final and optional metadata;
 * toDataChunk builds one from any non-null value.
 */
package ru.ixberix.migrant.utils.data

class DataChunk<TData : Any>(
    val data: TData,
    val isFinal: Boolean,
    val metaInfo: DataMetaInfoBag? = null
) {

    companion object {

        fun <TData : Any> TData.toDataChunk(
            isFinal: Boolean,
            metaInfo: DataMetaInfoBag? = null
        ): DataChunk<TData> {

            return DataChunk(
                data = this,
                isFinal = isFinal,
                metaInfo = metaInfo
            )
        }
    }
}
