/*
 * Opens a themed date picker preset from an EditText's current date and writes the picked date
 * back into it through a string resource. The view's root fades in before the dialog shows and
 * fades out when it is dismissed. Each fade helper starts a delayed MaterialFade transition on the
 * root view, so layout changes made right after the call animate over the given duration.
 */
package ru.obvera.uikit.extensions

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.transition.TransitionManager
import com.google.android.material.transition.MaterialFade
import java.util.Calendar
import ru.obvera.uikit.R

fun View.openDatePickerWithSetDate(
    context: Context,
    @StringRes patternRes: Int,
    editText: EditText,
    maxDate: Long? = null,
    minDate: Long? = null
) {
    setupDefaultFadeIn()
    val calendar = Calendar.getInstance()
    editText.text.toString().convertToDateOrNull()?.apply {
        calendar.time = this
    }

    val datePickerDialog = DatePickerDialog(
        context, R.style.calendarTheme, { _, year, month, dayOfMonth ->
            editText.text.clear()
            // The callback's month is zero-based, so adding one gives 1–12; the resource receives
            // day, month and year as format arguments in that order.
            editText.setText(context.getString(patternRes, dayOfMonth, month + 1, year))
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )

    maxDate?.let {
        datePickerDialog.datePicker.maxDate = maxDate
    }

    minDate?.let {
        datePickerDialog.datePicker.minDate = minDate
    }

    datePickerDialog.setOnDismissListener {
        setupDefaultFadeOut()
    }

    datePickerDialog.show()
}

fun View.setupDefaultFadeIn() {
    setupFadeAnimation(duration = 150)
}

fun View.setupDefaultFadeOut() {
    setupFadeAnimation(duration = 90)
}

fun View.setupFadeAnimation(duration: Long) {
    val fade = MaterialFade().apply {
        this.duration = duration
    }
    TransitionManager.beginDelayedTransition(
        rootView as ViewGroup,
        fade
    )
}
