/*
 * Gives a size directly in pixels and ignores the Resources argument.
 */
package ru.ixberix.migrant.core.disclaimers.utils

import android.content.res.Resources

internal data class PixelSizeProvider(val value: Int) : SizeProvider {
    override fun getPixelSize(resources: Resources): Int = value
}
