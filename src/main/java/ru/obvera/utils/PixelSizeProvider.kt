/*
 * Size provider returning a fixed pixel value; Resources is ignored.
 */
package ru.obvera.utils

import android.content.res.Resources

internal data class PixelSizeProvider(
    val value: Int,
) : SizeProvider {

    override fun getPixelSize(resources: Resources): Int = value
}
