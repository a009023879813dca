package ru.ixberix.migrant.core.network.utils.extensions

import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Копия тела ответа без его потребления; при неизвестной длине читается целиком
 */
fun Response.peekBody(): ResponseBody? {
    // An unknown length (-1) maps to Long.MAX_VALUE, so the whole body is peeked. A null body
    // gives null.
    return body?.contentLength()
        ?.let { peekBody(it.takeIf { it >= 0 } ?: Long.MAX_VALUE) }
}

/**
 * Тело ответа строкой без его потребления
 */
fun Response.peekBodyAsString(): String? = peekBody()?.string()
