/*
 * Configures a date editor: lazily evaluated min and max bounds, a cancel listener, a pattern
 * resource, and whether the date opens in the field.
 */
package ru.ixberix.migrant.ui_components.common.data

import android.content.DialogInterface
import androidx.annotation.StringRes
import ru.ixberix.migrant.ui_components.R

data class DateEditData(
    val minValue: (() -> Long)? = null,
    val maxValue: (() -> Long)? = null,
    val onCancelListener: DialogInterface.OnCancelListener? = null,
    @StringRes val datePattern: Int = R.string.edit_date_format_f,
    val openDateInField: Boolean = false,
)
