/*
 * Turns a size into pixels, possibly using the supplied Resources.
 */
package ru.ixberix.migrant.core.disclaimers.utils

import android.content.res.Resources

interface SizeProvider {
    fun getPixelSize(resources: Resources): Int
}
