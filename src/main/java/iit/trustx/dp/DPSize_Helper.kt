package iit.trustx.dp

/**
 * Truncates [DPSize.width] and [DPSize.height] to integer values.
 */
public fun DPSize.integral() {
    // toInt truncates toward zero, so 2.7 becomes 2.0 and -2.7 becomes -2.0.
    width = width.toInt().toFloat()
    height = height.toInt().toFloat()
}

/**
 * Multiplies [DPSize.width] and [DPSize.height] by the value.
 */
public operator fun DPSize.times(value: Float): DPSize = DPSize(
    width = width * value,
    height = value * height,
)

/**
 * Multiplies [DPSize.width] and [DPSize.height] by the value.
 */
public operator fun Float.times(value: DPSize): DPSize = value * this
