@file:JvmName("TKt")

package idpoint.impl_window.common.common

/**
 * Перевод [string]
 *
 * Обозначения для извлечения из кода фраз с целью дальнейшего перевода
 */
fun T(string:String) = string
