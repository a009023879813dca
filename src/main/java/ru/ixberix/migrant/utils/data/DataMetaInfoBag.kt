/*
 * Keeps one metadata entry per concrete class, looked up by class.
 */
package ru.ixberix.migrant.utils.data

class DataMetaInfoBag(items: Collection<DataMetaInfo>) {

    private val metaInfoBag: Map<Class<out DataMetaInfo>, DataMetaInfo>

    constructor(item: DataMetaInfo) : this(listOf(item))

    init {
        // Keyed by runtime class; with duplicates, the last item of that class wins.
        metaInfoBag = items.associateBy { it::class.java }
    }

    inline fun <reified T : DataMetaInfo> get() = get(T::class.java)

    @Suppress("UNCHECKED_CAST")
    operator fun <T : DataMetaInfo> get(cls: Class<T>) = metaInfoBag[cls] as T?

    companion object {

        fun plus(base: DataMetaInfoBag?, other: DataMetaInfoBag?): DataMetaInfoBag? =
            when {
                // Each base entry merges with the same-class entry of other, or with null if other
                // has none; entries found only in other are then added unchanged.
                base != null && other != null -> DataMetaInfoBag(
                    base.metaInfoBag.mapValues {
                        it.value.merge(other.metaInfoBag[it.key])
                    }.toMutableMap().apply {
                        putAll(other.metaInfoBag.filterKeys { !containsKey(it) })
                    }.values
                )
                // With one side null, the other is returned; both null gives null.
                base == null && other != null -> other
                else -> base
            }
    }
}
