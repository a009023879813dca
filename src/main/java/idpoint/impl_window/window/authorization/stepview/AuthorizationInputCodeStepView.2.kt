package idpoint.impl_window.window.authorization.stepview

import android.content.Context

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.DelayedControlAvailability

/**
 * The non-breaking space keeps the %s value from wrapping away from the preceding word.
 */
internal fun Context.getAutoinformerAvailability(
    time: Long,
) = DelayedControlAvailability(
    time = time,
    descriptionFormat = T("Прослушивание кода будет доступно через\u00A0%s"))
