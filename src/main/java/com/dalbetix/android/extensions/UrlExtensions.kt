/*
 * Encodes strings as UTF-8 bytes, either as Base64 without line breaks or in URL form encoding,
 * where spaces become '+'.
 */
package com.dalbetix.android.extensions

import android.util.Base64

import java.net.URLEncoder

import kotlin.text.Charsets

fun String.encodeToBase64(): String{
    val bytes = toByteArray(Charsets.UTF_8)
    return Base64.encodeToString(bytes, Base64.NO_WRAP)
}

fun String.encodeToUrl(): String{
    return URLEncoder.encode(this, Charsets.UTF_8.toString())
}
