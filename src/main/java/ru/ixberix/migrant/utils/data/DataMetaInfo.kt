/*
 * Metadata that knows how to combine itself with another, possibly null, entry.
 */
package ru.ixberix.migrant.utils.data

interface DataMetaInfo {

    fun merge(other: DataMetaInfo?): DataMetaInfo
}
