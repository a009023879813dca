/*
 * Maps a face rectangle from camera-frame coordinates to screen coordinates for a preview scaled
 * to fill the screen. convert picks the frame's width and height by orientation, then scales by
 * the larger of the two screen-to-frame ratios. It centres the overflow with negative offsets and
 * mirrors the result horizontally for the front camera.
 */
package ru.ixberix.migrant.feature.biometria.utils

import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.ceil

object SelfieRectConverter {
        fun convert(
            isLandScapeMode: Boolean,
            screenWidth: Int,
            screenHeight: Int,
            selfieWidth: Int,
            selfieHeight: Int,
            isFrontMode: Boolean,
            face: Rect,
        ): RectF {
            // In portrait the frame's sides are swapped. For a 1080x2340 screen and a 640x480
            // selfie, xScale = 1080/480 = 2.25 and yScale = 2340/640 = 3.65625.
            val xScale = screenWidth / getFrameWidth(isLandScapeMode, selfieWidth, selfieHeight).toFloat()
            val yScale = screenHeight / getFrameHeight(isLandScapeMode, selfieWidth, selfieHeight).toFloat()
            // The larger ratio fills the screen and crops the other axis. With the numbers above,
            // fillX = ceil(480*3.65625) = 1755, so offsetX = (1080-1755)/2 = -337.5 and offsetY =
            // 0.
            val scale: Float = xScale.coerceAtLeast(yScale)

            val fillXSize =
                ceil((getFrameWidth(isLandScapeMode, selfieWidth, selfieHeight) * scale).toDouble()).toFloat()
            val remainderX = screenWidth - fillXSize
            val fillYSize =
                ceil((getFrameHeight(isLandScapeMode, selfieWidth, selfieHeight) * scale).toDouble()).toFloat()
            val remainderY = screenHeight - fillYSize
            val offsetX = remainderX / 2f
            val offsetY = remainderY / 2f

            val rectF = RectF()

            rectF.left = face.left * scale + offsetX
            rectF.top = face.top * scale + offsetY
            rectF.right = face.right * scale + offsetX
            rectF.bottom = face.bottom * scale + offsetY
            if (isFrontMode) {

                // Reflects both edges about x = screenWidth/2 and swaps them, so left stays below
                // right. mirroredLeft is computed first because rectF.right is overwritten before
                // left is set.
                val centeredForMirroring = screenWidth.toFloat() / 2
                val mirroredLeft = centeredForMirroring - rectF.right + centeredForMirroring
                rectF.right = centeredForMirroring - (rectF.left - centeredForMirroring)
                rectF.left = mirroredLeft
            }
            return rectF
        }

        private fun getFrameHeight(isLandScapeMode: Boolean, frameWidth: Int, frameHeight: Int): Float {
            return if (isLandScapeMode) {
                frameHeight.toFloat()
            } else frameWidth.toFloat()
        }

        private fun getFrameWidth(isLandScapeMode: Boolean, frameWidth: Int, frameHeight: Int): Float {
            return if (isLandScapeMode) {
                frameWidth.toFloat()
            } else frameHeight.toFloat()
        }
}
