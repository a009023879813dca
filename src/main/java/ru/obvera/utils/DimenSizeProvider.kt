/*
 * Holds a dimension resource id and resolves it to pixels only when getPixelSize receives
 * Resources.
 */
package ru.obvera.utils

import android.content.res.Resources
import androidx.annotation.DimenRes

internal data class DimenSizeProvider(
    @DimenRes val resId: Int,
) : SizeProvider {

    @Suppress("UseKtx")
    override fun getPixelSize(resources: Resources): Int =
        resources.getDimensionPixelSize(resId)
}
