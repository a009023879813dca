/*
 * Models data as a sealed state: Ready with non-null data, or Loading or Error, the latter two
 * with optional data. The to-functions move between states and carry over the current data and
 * metaInfo unless given new ones; with mergeMetaInfo they combine old and new through
 * DataMetaInfoBag.plus. map transforms the data while keeping the state, cause and metaInfo.
 */
package ru.ixberix.migrant.utils.data

sealed class DataHolder<TData : Any> private constructor(open val data: TData?, val metaInfo: DataMetaInfoBag?) {

    fun isLoading() = this is Loading

    fun isReady() = this is Ready

    fun isError() = this is Error

    inline fun <reified T : DataMetaInfo> getMetaInfoReified(): T? = getMetaInfo(T::class.java)

    fun <T : DataMetaInfo> getMetaInfo(cls: Class<T>): T? = metaInfo?.get(cls)

    /**
     * Merging keeps the current entries and merges the new bag's entries into them per class; if
     * either bag is null, the other is used.
     */
    fun toReady(
        data: TData,
        metaInfo: DataMetaInfoBag? = this.metaInfo,
        mergeMetaInfo: Boolean = false
    ): Ready<TData> = Ready(
        data,
        metaInfo = if (mergeMetaInfo) DataMetaInfoBag.plus(this.metaInfo, metaInfo) else metaInfo
    )

    fun toLoading(
        data: TData? = this.data,
        metaInfo: DataMetaInfoBag? = this.metaInfo,
        mergeMetaInfo: Boolean = false
    ): Loading<TData> = Loading(
        data,
        metaInfo = if (mergeMetaInfo) DataMetaInfoBag.plus(this.metaInfo, metaInfo) else metaInfo
    )

    /**
     * The current data is kept beside the cause.
     */
    fun toError(
        cause: Throwable,
        metaInfo: DataMetaInfoBag? = this.metaInfo,
        mergeMetaInfo: Boolean = false
    ): Error<TData> = Error(
        cause,
        this.data,
        metaInfo = if (mergeMetaInfo) DataMetaInfoBag.plus(this.metaInfo, metaInfo) else metaInfo
    )

    /**
     * Loading and Error call transform only when data is present, so a null stays null.
     */
    fun <TResult : Any> map(transform: (TData) -> TResult): DataHolder<TResult> =
        when (this) {
            is Ready -> Ready(transform(data), metaInfo)
            is Error -> Error(cause, data?.let(transform), metaInfo)
            is Loading -> Loading(data?.let(transform), metaInfo)
        }

    /**
     * Overriding data narrows it to non-null, which isEmpty in DataHolderExt relies on.
     */
    class Ready<TData : Any>(
        override val data: TData,
        metaInfo: DataMetaInfoBag? = null
    ) : DataHolder<TData>(data, metaInfo)

    class Loading<TData : Any>(
        data: TData? = null,
        metaInfo: DataMetaInfoBag? = null
    ) : DataHolder<TData>(data, metaInfo)

    class Error<TData : Any>(
        val cause: Throwable,
        data: TData? = null,
        metaInfo: DataMetaInfoBag? = null
    ) : DataHolder<TData>(data, metaInfo)

    companion object {

        fun <TData : Any> ready(data: TData, metaInfo: DataMetaInfoBag? = null) =
            Ready(data, metaInfo)

        fun <TData : Any> error(cause: Throwable) = Error<TData>(cause)

        fun <TData : Any> loading() = Loading<TData>()
    }
}
