package ru.obvera.analytics.utils

/**
 * Приводит строку к нижнему регистру и обрезает до 20 символов
 */
fun String?.formatAnalyticParamTypeFeed(): String {
    // Null input yields an empty string, never null.
    return this?.lowercase()?.take(20).orEmpty()
}

/**
 * Приводит строку к нижнему регистру и обрезает до 40 символов
 */
fun String?.formatAnalyticParamDocName(): String {
    return this?.lowercase()?.take(40).orEmpty()
}
