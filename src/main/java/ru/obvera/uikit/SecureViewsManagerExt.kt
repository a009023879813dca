@file:JvmName("SecureViewsManagerKt")

package ru.obvera.uikit

import android.view.View

/**
 * Помечает вью как содержащую ПД.
 */
fun View.setSensitive() = SecureViewsManager.addToSecure(this)
