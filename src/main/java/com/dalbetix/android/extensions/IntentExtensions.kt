/*
 * Reads a Serializable Intent extra with the class-checked lookup from API 33 (TIRAMISU) or the
 * untyped lookup before it, then casts it to T.
 */
package com.dalbetix.android.extensions

import android.content.Intent
import android.os.Build

import java.io.Serializable

fun <T : Serializable> Intent.getSerializable(key: String, m_class: Class<T>): T?{
    val serializable: Serializable?

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
        serializable = getSerializableExtra(key, m_class)
    } else {
        serializable = getSerializableExtra(key) as? Serializable
    }

    return serializable as T?
}
