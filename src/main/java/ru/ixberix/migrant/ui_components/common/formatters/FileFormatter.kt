/*
 * Turns a size count into a label such as "1.5 kb", dividing by 1000 and rounding to one decimal
 * until the value drops below 100 or the gb unit is reached.
 */
package ru.ixberix.migrant.ui_components.common.formatters

import android.content.res.Resources
import kotlin.math.round
import ru.ixberix.migrant.ui_components.R

object FileFormatter {

    private const val WITH_FRACTION_FILE_SIZE_FORMAT = "%.1f"
    private const val WITHOUT_FRACTION_FILE_SIZE_FORMAT = "%.0f"


    fun formatFileSize(resources: Resources, fileSize: Long): String {
        val baseSize = fileSize.toDouble()
        var roundedSize = baseSize.roundFileSize()
        return when {
            roundedSize < 100.0 -> roundedSize to R.string.size_unit_kb

            // Each branch rounds the already rounded value again: 2,500,000 gives 2500.0, then 2.5
            // with the mb unit.
            roundedSize.roundFileSize().also { roundedSize = it } < 100.0 -> roundedSize to R.string.size_unit_mb

            else -> roundedSize.roundFileSize().also { roundedSize = it } to R.string.size_unit_gb
        }.let { (size, sizeUnitResId) ->
            String.format(
                "${size.getFileSizeFractionFormat()} ${resources.getString(sizeUnitResId)}",
                size
            )
        }
    }

    private fun Double.roundFileSize(): Double =
        round(this / 1000 * 10) / 10

    /**
     * Whole values print without decimals, so 2.0 shows as "2" and 2.5 as "2.5".
     */
    private fun Double.getFileSizeFractionFormat(): String = when {
        this - toLong().toDouble() > 0.0 -> WITH_FRACTION_FILE_SIZE_FORMAT
        else -> WITHOUT_FRACTION_FILE_SIZE_FORMAT
    }
}
