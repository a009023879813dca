package ru.obvera.uikit.view.control.snackbar

import androidx.annotation.DrawableRes
import ru.obvera.uikit.R
import ru.obvera.uikit.vibration.VibrationMode

/**
 * Приоритет уведомления: задаёт иконку и вибрацию
 *
 * [HIGH] – уведомление с вибрацией
 * [AVERAGE] – уведомление с вибрацией
 * [LOW] – уведомление по умолчанию, без вибрации
 */
enum class SnackbarPriority(@DrawableRes val iconRes: Int, val vibrationMode: VibrationMode? = null) {
    /**
     * HIGH and AVERAGE both vibrate with ERROR and differ only in icon. LOW has no vibration.
     */
    HIGH(R.drawable.ic_informer_warning, VibrationMode.ERROR),
    AVERAGE(R.drawable.ic_informer_attention, VibrationMode.ERROR),
    LOW(R.drawable.ic_informer_info),
}
