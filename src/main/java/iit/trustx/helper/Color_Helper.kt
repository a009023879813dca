/*
 * Replaces a color's alpha and keeps its RGB. The Float overload scales 0..1 to 0..255 with
 * rounding, so 0.5 gives round(127.5) = 128.
 */
package iit.trustx.helper

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.round

@ColorInt
fun Int.withAlpha(alpha: Float): Int {
    return Color.argb(
        round(255 * alpha).toInt(),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    )
}

@ColorInt
fun Int.withAlpha(alpha: Int): Int {
    return Color.argb(
        alpha,
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    )
}
