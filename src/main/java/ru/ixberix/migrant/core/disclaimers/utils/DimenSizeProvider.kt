/*
 * Gives a size as a dimension resource, converted to whole pixels by the Resources passed in.
 */
package ru.ixberix.migrant.core.disclaimers.utils

import android.content.res.Resources
import androidx.annotation.DimenRes

internal data class DimenSizeProvider(
    @DimenRes val resId: Int
) : SizeProvider {
    override fun getPixelSize(resources: Resources): Int = resources.getDimensionPixelSize(resId)
}
