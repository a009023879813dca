package iit.trustx.helper

import android.widget.DatePicker

import iit.trustlib.kotlin.Day

// Zero fields of the day fall back to defaults
fun DatePicker.setCurrentDay(day: Day, changeHandler: (Day) -> Unit) {
    // DatePicker months are zero-based and Day months are one-based, so one is subtracted here and
    // added back in the handler.
    init(
        day.year.takeIf { it != 0 } ?: 2025, (day.month.takeIf { it != 0 } ?: 1) - 1, day.day.takeIf { it != 0 } ?: 1
    ) { _, year, month, day ->
        changeHandler.invoke(Day(year, month + 1, day))
    }
}
