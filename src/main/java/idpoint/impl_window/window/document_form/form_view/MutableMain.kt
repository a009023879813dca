/*
 * Editable copy of EdoFormMain's number and date, converted both ways by the extension functions
 * below.
 */
package idpoint.impl_window.window.document_form.form_view

import iit.trustlib.kotlin.Day
import idpoint.domain.edo.EdoFormMain

data class MutableMain(
    var number: String? = null,
    var date: Day? = null,
)

/**
 * An empty number counts as unfilled, the same as null.
 */
inline val MutableMain.isFulfill get() = !number.isNullOrEmpty() && date != null

inline fun EdoFormMain.toMutableMain() = MutableMain(
    number = number,
    date = date,
)

inline fun MutableMain.toEdoFormMain() = EdoFormMain(
    number = number,
    date = date,
)
