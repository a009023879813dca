/*
 * Declares a closeable string-keyed file cache to prepare, find and delete entries, and to clean
 * or empty it, each getting back string lists.
 */
package iit.trustlib.tool

import java.io.File

interface FileCache: AutoCloseable {
    fun clean(exceptionFileKeys: List<String> = emptyList()): List<String>
    fun deleteCachedFile(fileKey: String): Unit
    fun empty(): List<String>
    fun findCachedFile(fileKey: String, modificate: Boolean = false): File?
    fun prepareCachedFile(fileName: String, fileKey: String): File
}
