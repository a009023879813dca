/*
 * Factory shortcuts that build a SizeProvider from raw pixels or from a dimension resource.
 */
@file:JvmName("SizeProviderKt")

package ru.ixberix.migrant.core.disclaimers.utils

import androidx.annotation.DimenRes

fun pixelHolder(value: Int): SizeProvider = PixelSizeProvider(value)
fun dimenHolder(@DimenRes resId: Int): SizeProvider = DimenSizeProvider(resId)
