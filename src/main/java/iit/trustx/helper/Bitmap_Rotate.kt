/*
 * Rotates or mirrors a bitmap by building a Matrix for the chosen RotationMethod, then copying the
 * bitmap through it with filtering. NONE returns the same instance, not a copy.
 */
package iit.trustx.helper

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.rotated(
    rotationMethod: RotationMethod,
): Bitmap {
    val matrix = Matrix()

    when (rotationMethod) {
        RotationMethod.NONE -> return this
        RotationMethod.DOWN -> matrix.postRotate(180f)
        RotationMethod.RIGHT -> matrix.postRotate(90f)
        RotationMethod.LEFT -> matrix.postRotate(270f)
        RotationMethod.UP_MIRRORED -> matrix.postScale(-1f, 1f)
        RotationMethod.DOWN_MIRRORED -> matrix.postScale(1f, -1f)
        RotationMethod.RIGHT_MIRRORED -> {
            matrix.postRotate(90f)
            matrix.postScale(1f, -1f)
        }
        RotationMethod.LEFT_MIRRORED -> {
            matrix.postRotate(-90f)
            matrix.postScale(1f, -1f)
        }
    }

    // The matrix covers the full source rectangle, so a RIGHT or LEFT turn on a 400x200 bitmap
    // gives a 200x400 result.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
