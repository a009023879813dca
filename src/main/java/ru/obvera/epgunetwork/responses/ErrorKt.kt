/*
 * Maps HTTP status codes to Error categories, with unlisted codes such as 502 becoming OTHER;
 * 200–399 counts as success.
 */
@file:JvmName("ErrorKt")

package ru.obvera.epgunetwork.responses

fun Int.error(): Error = when (this) {
    400 -> Error.BAD_ANSWER
    401, 403 -> Error.AUTH
    404 -> Error.NOT_FOUND
    409 -> Error.EXISTED
    500, 503 -> Error.TECH
    else -> Error.OTHER
}

fun Int.success(): Boolean = this in 200..399
