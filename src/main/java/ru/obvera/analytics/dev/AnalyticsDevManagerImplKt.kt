/*
 * Follows nested maps by their first key only: {a={b=1}} gives [a, b]. A null map or a non-String
 * key ends the walk.
 */
@file:JvmName("AnalyticsDevManagerImplKt")

package ru.obvera.analytics.dev

fun formParamsString(paramsMap: Map<*, *>?, list: MutableList<String> = mutableListOf()): List<String> {
    val key = paramsMap?.keys?.first() as? String ?: return list
    list += key
    val value = paramsMap.values.first() as? Map<*, *> ?: return list
    return formParamsString(value, list)
}
