package ru.obvera.uimessages

import androidx.annotation.DrawableRes
import kotlin.time.Duration

/**
 * Set [TemporarySnackbarMessage.iconType] to Timer.
 */
public fun TemporarySnackbarBuilder.iconTimer(): TemporarySnackbarBuilder = iconType(
    SnackbarMessage.IconType.Timer
)

/**
 * Set [TemporarySnackbarMessage.iconType] to Drawable with given icon.
 */
public fun TemporarySnackbarBuilder.iconDrawable(
    @DrawableRes iconRes: Int,
    @DrawableRes tintRes: Int? = null
): TemporarySnackbarBuilder = iconType(
    SnackbarMessage.IconType.Drawable(iconRes, tintRes)
)

/**
 * Presets use the library's own drawables with no tint.
 */
public fun TemporarySnackbarBuilder.iconInfo(): TemporarySnackbarBuilder = iconDrawable(R.drawable.ic_snackbar_info)

public fun TemporarySnackbarBuilder.iconSuccess(): TemporarySnackbarBuilder = iconDrawable(R.drawable.ic_snackbar_check)

public fun TemporarySnackbarBuilder.iconWarning(): TemporarySnackbarBuilder = iconDrawable(R.drawable.ic_snackbar_warning)

public fun TemporarySnackbarBuilder.iconError(): TemporarySnackbarBuilder = iconDrawable(R.drawable.ic_snackbar_error)

/**
 * Presets pass 4000L, 6000L and 10000L to the Long overload of duration.
 */
public fun TemporarySnackbarBuilder.durationShort(): TemporarySnackbarBuilder = duration(4000L)

public fun TemporarySnackbarBuilder.durationMedium(): TemporarySnackbarBuilder = duration(6000L)

public fun TemporarySnackbarBuilder.durationLong(): TemporarySnackbarBuilder = duration(10000L)

/**
 * Duration.INFINITE keeps the message until it is closed or hidden.
 */
public fun TemporarySnackbarBuilder.durationIndefinite(): TemporarySnackbarBuilder =
    duration(Duration.INFINITE)

/**
 * Runs block only when byUser is true; a close that is not by the user is ignored.
 */
public fun TemporarySnackbarBuilder.onCloseByUser(block: () -> Unit): TemporarySnackbarBuilder = onClose { byUser ->
    if (byUser) {
        block.invoke()
    }
}
