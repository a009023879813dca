/*
 * Helpers for Long native pointers, where zero means no object and maps to null.
 */
@file:JvmName("TrustSSLPtrKt")

package iit.trustssl

fun Long.takeIfNotNull(): Long? = takeIf { this != 0L }

fun Collection<Long>.toOsslPtrArray(): LongArray = toLongArray()

val Long.isNotNull
    get(): Boolean =
        this != 0L

val Long.isNull
    get(): Boolean =
        this == (0L)
