/*
 * Hex-encodes bytes as two lowercase digits each, so [1, -1] gives "01ff".
 */
package ru.ixberix.migrant.utils.extensions

fun ByteArray.toHexString(): String = joinToString(separator = "") { "%02x".format(it) }
