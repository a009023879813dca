@file:JvmName("ErrorKt")

package ru.ixberix.migrant.feature.auth.network

import java.net.HttpURLConnection

/**
 * Возвращает вид ошибки, основываясь на коде. Данный метод подходит лишь для ошибок http, а не внутренних
 */
fun error(code: Int): Error {
    // 401 and 403 both give AUTH, 500 and 503 give TECH; any unlisted code, 2xx included, gives
    // OTHER.
    return when (code) {
        HttpURLConnection.HTTP_BAD_REQUEST -> Error.BAD_ANSWER
        HttpURLConnection.HTTP_UNAUTHORIZED -> Error.AUTH
        HttpURLConnection.HTTP_FORBIDDEN -> Error.AUTH
        HttpURLConnection.HTTP_NOT_FOUND -> Error.NOT_FOUND
        HttpURLConnection.HTTP_CONFLICT -> Error.EXISTED
        HttpURLConnection.HTTP_INTERNAL_ERROR -> Error.TECH
        HttpURLConnection.HTTP_UNAVAILABLE -> Error.TECH
        else -> Error.OTHER
    }
}

fun success(code: Int): Boolean {
    // Redirect codes 300..399 also count as success.
    return code in 200..399
}
