/*
 * Helpers for Base64 text and JSON arrays.
 */
@file:JvmName("GosQrCertsNetworkDataSourceKt")

package ru.welsatec.certsmanager.data.source

import android.util.Base64
import org.json.JSONObject

/**
 * Decodes Base64; throws IllegalArgumentException on malformed input.
 */
fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.DEFAULT)

/**
 * Null when the key is absent or is not an array; an element that is not an object makes
 * getJSONObject throw.
 */
fun JSONObject.optJsonObjects(name: String): List<JSONObject>? =
    optJSONArray(name)?.let { jArray ->
        (0..<jArray.length()).map { jArray.getJSONObject(it) }
    }
