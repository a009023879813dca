/*
 * Prefixes a key with the receiver's class name, for example "a.B.done".
 */
package idpoint.impl_window.common.helper

internal fun Any.resultRequestKey(key: String): String = (this::class.qualifiedName ?: this::class.simpleName) + "." + key
