/*
 * Shows a small icon to the left of a title that can wrap over several lines and ends in an
 * ellipsis. The icon is a square sized to one line of medium text. Measuring gives the title the
 * width left after the icon and a gap, and the gap's size depends on the scene metric. Layout
 * works in dp and centers the icon in a band as tall as the larger of the icon and one text line.
 * It shifts the title by the same rule so that its first line sits level with the icon.
 */
package idpoint.impl_window.window.contractor_invitation.stepview

import android.content.Context
import android.text.TextUtils
import android.util.SizeF
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.EdoIcon
import idpoint.impl_window.common.helper.getEdoIcon
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapSizeAndFit
import iit.trustx.helper.textAppearanceLineHeight
import iit.trustx.helper.textAppearanceLineHeightF

import kotlin.math.max

class EdoLabelView(context: Context) : ViewGroup(context) {
    /**
     * The bitmap box is square and one Medium text line high, so the icon matches the height of
     * the title's first line.
     */
    private val pictureView = AppCompatImageView(context).apply {
        val bitmap = context.textAppearanceLineHeightF(
            android.R.style.TextAppearance_Material_Medium
        ).let { dp ->
            SizeF(dp, dp)
        }
        setBitmapSizeAndFit(bitmap)
    }

    private val titleView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.TOP or Gravity.START
        isSingleLine = false
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.textColor())
    }

    init {
        addView(pictureView)
        addView(titleView)
    }

    var title: String?
        get() {
            return titleView.text?.toString()
        }
        set(value) {
            titleView.text = value
        }

    /**
     * Null clears the image; any other value loads its bitmap from the context each time it is
     * set.
     */
    var icon: EdoIcon? = null
        set(value) {
            field = value
            pictureView.setImageBitmap(value?.let { context.getEdoIcon(it) })
        }

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        val specHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Clamped at zero so padding larger than the spec never yields a negative size.
        val widthWithoutPadding = max(specWidth - (paddingLeft + paddingRight), 0)
        val heightWithoutPadding = max(specHeight - (paddingTop + paddingBottom), 0)

        // This cast fails unless the view was built with a SceneContext, and onLayout makes the
        // same cast.
        val metric = (context as SceneContext).metric
        val spacing = when (metric) {
            Metric.NORMAL -> DPSize(
                width = 4F,
                height = 2F
            )
            Metric.WIDE -> DPSize(
                width = 8F,
                height = 3F
            )
        } .let { spacing ->
            context.dpToPx(spacing)
        }

        // Measuring Title
        val titleWidthSpec = widthWithoutPadding
            .let { it - (pictureView.measuredWidth + spacing.width) }
            .let { makeAtMostMeasureSpec(it) }

        val titleHeightSpec = heightWithoutPadding
            .let { makeAtMostMeasureSpec(it) }

        // The title gets at most the width left after the icon and gap: a 300px spec with 16px
        // padding on each side, a 24px icon and an 8px gap leave 236px.
        titleView.measure(titleWidthSpec, titleHeightSpec)

        val titleWidth = titleView.measuredWidth
        val titleHeight = titleView.measuredHeight

        // The view is as wide as its content, so a short title makes it narrower than the spec
        // allows.
        val width = titleWidth + (pictureView.measuredWidth + spacing.width)

        val titleLineHeight = context.textAppearanceLineHeight(
            android.R.style.TextAppearance_Material_Medium
        )

        // Height is the largest of one text line, the icon and the title: with a 20px line and a
        // 24px icon, an empty title gives 24px and a 60px three-line title gives 60px.
        val height = max(
            max(titleLineHeight, pictureView.measuredHeight),
            if (titleHeight >= titleLineHeight) {
                titleHeight
            } else {
                titleLineHeight
            }
        )

        val resolvedWidth = paddingLeft + width + paddingRight
        val resolvedHeight = paddingTop + height + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(resolvedWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(resolvedHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The measured size is converted to dp and shrunk by the padding, so the origin starts at
        // the top-left inside the padding.
        val bounds = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        ).apply {
            inset(
                DPInsets(
                    left = context.pxToDp(paddingLeft),
                    top = context.pxToDp(paddingTop),
                    right = context.pxToDp(paddingRight),
                    bottom = context.pxToDp(paddingBottom)
                )
            )
        }

        val metric = (context as SceneContext).metric
        val spacing = when (metric) {
            Metric.NORMAL -> DPSize(
                width = 4F,
                height = 2F
            )
            Metric.WIDE -> DPSize(
                width = 8F,
                height = 3F
            )
        }

        val pictureBounds = bounds.copy(
            size = DPSize(
                width = pictureView.context.pxToDp(pictureView.measuredWidth),
                height = pictureView.context.pxToDp(pictureView.measuredHeight)
            )
        )

        val titleLineHeight = context.pxToDp(
            context.textAppearanceLineHeightF(android.R.style.TextAppearance_Material_Medium)
        )

        // The icon is centered in the band: a 16dp icon beside a 20dp line moves down 2dp.
        val pictureMaxHeight = max(titleLineHeight, pictureBounds.sizeHeight)
        pictureBounds.originY += (pictureMaxHeight - pictureBounds.sizeHeight) / 2F

        pictureView.layout(pictureBounds)

        // The title starts after the icon and gap and loses that much width.
        val titleLeft = pictureBounds.sizeWidth + spacing.width
        bounds.originX += titleLeft
        bounds.sizeWidth -= titleLeft

        val titleBounds = bounds.copy(
            size = DPSize(
                width = titleView.context.pxToDp(titleView.measuredWidth),
                height = titleView.context.pxToDp(titleView.measuredHeight)
            )
        )

        // Offsetting by half of the band minus one line centers the title's first line in the
        // band: a 28dp icon with a 20dp line moves the title 4dp down.
        titleBounds.originY += (pictureMaxHeight - titleLineHeight) / 2F
        titleView.layout(titleBounds)
    }
}
