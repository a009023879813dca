/*
 * Reads a handle as the integer stored under the key through getInt.
 */
package idpoint.datasource_request.api

internal fun Any?.getHandle(key: String): Int? = getInt(key)
