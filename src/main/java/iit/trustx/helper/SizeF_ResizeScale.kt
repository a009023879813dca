/*
 * Works out the size the receiver takes when laid against a target under a ResizeScale. A target
 * with zero width or height is returned unchanged.
 */
package iit.trustx.helper

import android.util.SizeF
import iit.trustlib.kotlin.ResizeScale

fun SizeF.resizeTo(size: SizeF, scale: ResizeScale): SizeF {
    if (size.width == 0.0f || size.height == 0.0f) return size
    when (scale) {
        is ResizeScale.Fit -> {
            // Dividing by the larger ratio fits the receiver inside the target and keeps its
            // aspect ratio. For example, 200x100 against 100x100 gives ratio 2 and 100x50 when
            // cropped, while the uncropped case returns the target itself.
            val ratio = maxOf(width / size.width, height / size.height)
            return SizeF(
                if (scale.cropped) {
                    width / ratio
                } else {
                    size.width
                },
                if (scale.cropped) {
                    height / ratio
                } else {
                    size.height
                }
            )
        }

        is ResizeScale.Fill -> {
            // Here cropped true returns the target, while false scales to cover it, so 200x100
            // against 100x100 stays 200x100.
            val ratio = minOf(width / size.width, height / size.height)
            // Uncropped, dividing by the smaller ratio covers the target: 50x100 against 100x100
            // gives ratio 0.5 and 100x200.
            return SizeF(
                if (scale.cropped) {
                    size.width
                } else {
                    width / ratio
                },
                if (scale.cropped) {
                    size.height
                } else {
                    height / ratio
                }
            )
        }
    }
}
