/*
 * Maps HTTP status codes to Error categories and to success separately, so 302 counts as success
 * yet maps to OTHER.
 */
@file:JvmName("ErrorKt")

package ru.ixberix.migrant.core.network.classesFromAuth

fun error(code: Int) =
    when (code) {
        401, 403 -> Error.AUTH
        404 -> Error.NOT_FOUND
        400 -> Error.BAD_ANSWER // Укрупнение кода
        409 -> Error.EXISTED
        500, 503 -> Error.TECH
        else -> Error.OTHER
    }

fun success(code: Int) =
    code in 200..399
