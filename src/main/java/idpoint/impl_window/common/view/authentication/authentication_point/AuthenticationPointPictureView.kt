/*
 * Draws the passport image with a round status pin overlapping its lower right corner, as a view
 * group with two image children. Both children get their bitmaps when they are constructed.
 * onMeasure reports the passport image's measured size plus padding. onLayout converts the pixel
 * bounds to dp, centers the passport image in the padded frame and places the pin relative to that
 * image's frame.
 */
package idpoint.impl_window.common.view.authentication.authentication_point

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.createPinBitmap
import idpoint.impl_window.common.helper.passportImage
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapImageAndFit

class AuthenticationPointPictureView(context: Context) : ViewGroup(context) {
    private val baseView = AppCompatImageView(context).apply {
        setBitmapImageAndFit(context.passportImage)
    }
    /**
     * Its bitmap comes from getAuthPinImage, which casts the context to SceneContext, so building
     * this view with any other context type throws ClassCastException.
     */
    private val pinView = AppCompatImageView(context).apply {
        setBitmapImageAndFit(getAuthPinImage(context))
    }

    init {
        addView(baseView)
        addView(pinView)
    }

    override fun shouldDelayChildPressedState(): Boolean = false

    /**
     * The size comes only from the passport image's measured size plus padding, clamped to the
     * specs by fitSizeToMeasureSpec; the pin adds nothing to it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentWidth = baseView.measuredWidth
        val contentHeight = baseView.measuredHeight

        val viewportWidth = paddingLeft + contentWidth + paddingRight
        val viewportHeight = paddingTop + contentHeight + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(viewportWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(viewportHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        context.run {
            // The frame is worked out in dp from the final pixel size and then shrunk by the
            // padding, so every child position below is relative to the padded area.
            val frame = DPRect(sizeWidth = pxToDp(width), sizeHeight = pxToDp(height))
            frame.inset(
                DPInsets(
                    pxToDp(paddingLeft),
                    pxToDp(paddingTop),
                    pxToDp(paddingRight),
                    pxToDp(paddingBottom)
                )
            )

            // passport image is centered in the frame
            val contentSize = DPSize(pxToDp(baseView.measuredWidth), pxToDp(baseView.measuredHeight))
            val contentFrame = frame.copy(contentSize).apply {
                originX += (frame.sizeWidth - sizeWidth) / 2
                originY += (frame.sizeHeight - sizeHeight) / 2
            }
            baseView.layout(contentFrame)

            // pin sits at the bottom right of the passport image
            val sizePin = DPSize(pxToDp(pinView.measuredWidth), pxToDp(pinView.measuredHeight))
            val frameDecore = contentFrame.copy(sizePin).apply {
                // The pin's bottom meets the image's bottom, and its right edge ends half a pin
                // width inside the image's right edge: for a 200 dp image and a 30 dp pin, originX
                // moves 155 dp, so the pin spans 155 to 185.
                originX += (contentFrame.sizeWidth - sizeWidth * 1.5f)
                originY += (contentFrame.sizeHeight - sizeHeight)
            }
            pinView.layout(frameDecore)
        }
    }

    /**
     * The radius is the metric's size in px times 0.75, and the inner circle gets half of that: on
     * NORMAL at density 2, 46 dp becomes 92 px, giving radius 69 and inner radius 34.5.
     */
    private fun getAuthPinImage(context: Context): Bitmap {
        return (context.dpToPxF(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }
        ) * 0.75f).run {
            createPinBitmap(
                radius = this,
                color = context.statusColor(),
                innerRadius = this / 2,
                innerColor = context.backgroundColor()
            )
        }
    }

}
