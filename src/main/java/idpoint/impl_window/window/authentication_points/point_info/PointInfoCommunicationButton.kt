/*
 * Shows the image for the current communication on a tinted, shaped, clickable square. Both
 * children are sized once in init from the scene metric, and later measure passes never measure
 * them again. onMeasure adds padding to the stored minimum size, and onLayout centers each child
 * in the padded area using dp units. Setting communication only swaps the bitmap; the background
 * path and ripple are built once.
 */
package idpoint.impl_window.window.authentication_points.point_info

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.RectF
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.util.SizeF
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Communication
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.buttonColor
import idpoint.impl_window.common.helper.communicationImage
import idpoint.impl_window.common.helper.createButtonPath

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.colorStateListOf
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapSizeAndFit

internal class PointInfoCommunicationButton(context: Context) :
    ViewGroup(context) {

    private val backgroundView: View
    private val imageView: AppCompatImageView

    /**
     * Equal values return early so the bitmap is not reloaded. Null passes a null bitmap and
     * clears the image; any other value is turned into its image through the context.
     */
    var communication: Communication? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value

            imageView.setImageBitmap(
                value?.let {
                    context.communicationImage(it)
                }
            )
        }

    init {
        backgroundView = View(context).apply {
            // The context must be a SceneContext or this cast throws. The side is 46 dp for NORMAL
            // and 54 dp for WIDE, rounded to whole pixels, so NORMAL at density 2 gives 92 px.
            val size =
                context.dpToPx(
                    when ((context as SceneContext).metric) {
                        Metric.NORMAL -> 46F
                        Metric.WIDE -> 54F
                    }
                )
            minimumWidth = size
            minimumHeight = size
            // The background is measured exactly here because onMeasure never measures children;
            // onLayout reads this measured size.
            measure(
                MeasureSpec.makeMeasureSpec(minimumWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(minimumHeight, MeasureSpec.EXACTLY)
            )
        }
        imageView = AppCompatImageView(context).apply {

            val size =
                context.dpToPxF(
                    when ((context as SceneContext).metric) {
                        Metric.NORMAL -> 46F
                        Metric.WIDE -> 54F
                    }
                )
            setBitmapSizeAndFit(SizeF(size, size))
        }

        addView(backgroundView)
        addView(imageView)

        // One drawable is both the background and the ripple mask, so the ripple is clipped to the
        // button path. The empty state array matches every state, so it must stay after the
        // disabled entry.
        val backgroundDrawable = ShapeDrawable().apply {
            setTintList(
                colorStateListOf(
                    intArrayOf(-android.R.attr.state_enabled) to context.buttonColor(disabled = true),
                    intArrayOf() to context.buttonColor()
                )
            )
            // The path is built for the background's pixel rectangle, and the shape's standard
            // size is that same rectangle, so the path is drawn unscaled.
            shape = PathShape(
                RectF(0F, 0F, backgroundView.minimumWidth.toFloat(), backgroundView.minimumHeight.toFloat())
                    .let { createButtonPath(it) },
                backgroundView.minimumWidth.toFloat(),
                backgroundView.minimumHeight.toFloat()
            )
        }
        backgroundView.background = backgroundDrawable
        backgroundView.foreground =
            RippleDrawable(
                ColorStateList.valueOf(
                    context.backgroundColor(BackgroundColor.SELECTED)
                ),
                null,
                backgroundDrawable
            )

        minimumWidth = imageView.measuredWidth
        minimumHeight = imageView.measuredHeight

        isClickable = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // No child is measured here. The result is padding plus the minimum set in init, fitted to
        // the parent's spec.
        val measuredWidth = paddingLeft + minimumWidth + paddingRight
        val measuredHeight = paddingTop + minimumHeight + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rect = DPRect(0F, 0F, context.pxToDp(width), context.pxToDp(height)).apply {
            inset(
                DPInsets(
                    context.pxToDp(paddingLeft),
                    context.pxToDp(paddingTop),
                    context.pxToDp(paddingRight),
                    context.pxToDp(paddingBottom)
                )
            )
        }

        rect.copy(
            DPSize(
                context.pxToDp(backgroundView.measuredWidth), context.pxToDp(backgroundView.measuredHeight)
            )
        ).apply {
            // Centering example: a 60 dp inner area and a 46 dp background give an offset of (60 -
            // 46) / 2 = 7 dp. A smaller area gives a negative offset, and the child overhangs both
            // sides equally.
            originX += (rect.sizeWidth - sizeWidth) / 2F
            originY += (rect.sizeHeight - sizeHeight) / 2F
        }.let {
            backgroundView.layout(it)
        }

        rect.copy(
            DPSize(
                context.pxToDp(imageView.measuredWidth), context.pxToDp(imageView.measuredHeight)
            )
        ).apply {
            originX += (rect.sizeWidth - sizeWidth) / 2F
            originY += (rect.sizeHeight - sizeHeight) / 2F
        }.let {
            imageView.layout(it)
        }
    }

    /**
     * Returning false shows the pressed state at once, without the delay used inside scrolling
     * containers.
     */
    override fun shouldDelayChildPressedState() = false
}
