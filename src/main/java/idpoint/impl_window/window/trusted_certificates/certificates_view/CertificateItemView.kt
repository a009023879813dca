/*
 * Lays out one certificate row: a role image at the leading edge, with a title of up to two lines
 * and a single info line stacked beside it. The title, info and role properties feed the three
 * children. onMeasure sizes the texts in pixels against the space left beside the image, and
 * onLayout then places the children using frames in dp. Both passes, and preferredSeparatorInsets,
 * read their spacing from the Metric of the context, which must be a SceneContext. The row height
 * comes from a hidden two-line title, so rows stay the same height whether or not the title wraps.
 */
package idpoint.impl_window.window.trusted_certificates.certificates_view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.domain_presentation.common.Role
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.roleImageSize
import idpoint.impl_window.common.helper.roleImage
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
import iit.trustx.helper.setPadding

class CertificateItemView(context: Context) : ViewGroup(context) {
    private val imageView = AppCompatImageView(context).also {
        it.setBitmapSizeAndFit(context.roleImageSize)
    }
    private val titleView = AppCompatTextView(context).also {
        it.ellipsize = TextUtils.TruncateAt.END
        it.gravity = Gravity.TOP or Gravity.START
        it.maxLines = 2
        it.setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        it.setTextColor(context.textColor())
    }
    private val infoView = AppCompatTextView(context).also {
        it.ellipsize = TextUtils.TruncateAt.END
        it.gravity = Gravity.TOP or Gravity.START or Gravity.CLIP_VERTICAL
        it.isSingleLine = true
        it.setTextAppearance(android.R.style.TextAppearance_Material_Small)
        it.setTextColor(context.textColor(TextColor.SLAVE))
    }

    /**
     * Never added as a child. It is measured once, unbounded, with two fixed lines in the title's
     * text appearance, so its measuredHeight gives the height of a full two-line title for
     * onMeasure, whatever the real title text is.
     */
    private val measuringTitleView = AppCompatTextView(context).also {
        it.setLines(2)
        it.setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        it.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    init {
        addView(imageView)
        addView(titleView)
        addView(infoView)

        // The cast throws ClassCastException if the view is created with any other context; the
        // padding comes from the same imageSpacing value that separates the image from the texts.
        val imageSpacing = (context as SceneContext).metric.imageSpacing
        setPadding(context.dpToPx(imageSpacing))
    }

    var title: String
        get() = titleView.text.toString()
        set(value) = titleView.setText(value)

    var info: String
        get() = infoView.text.toString()
        set(value) = infoView.setText(value)

    var role: Role? = null
        set(value) {
            // Skips reloading the bitmap when the same role is set again, as happens when a
            // recycled row is bound to the same kind of certificate; a null role clears the image.
            if (field == value) return
            field = value
            imageView.setImageBitmap(value?.let { context.roleImage(it) })
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)

        val containerWidth = measureWidth - (paddingLeft + paddingRight)
        val containerHeight = measureHeight - (paddingTop + paddingBottom)

        val imageSpacing = context.dpToPx((context as SceneContext).metric.imageSpacing)
        val textSpacing = context.dpToPx((context as SceneContext).metric.textSpacing)

        // The texts get what remains beside the image: for example, a width of 360px with 24px
        // padding on each side, a 40px image and a 24px gap gives 360 - 48 - 40 - 24 = 248px for
        // both title and info.
        val titleWidth = containerWidth - (imageView.measuredWidth + imageSpacing.width)
        titleView.measure(makeAtMostMeasureSpec(titleWidth), makeAtMostMeasureSpec(containerHeight))

        var infoHeight = containerHeight
        // An empty title measures zero high, so no spacing is reserved below it and the info line
        // may use the full height.
        if (titleView.measuredHeight > 0) {
            infoHeight -= titleView.measuredHeight + textSpacing.height
        }
        infoView.measure(makeAtMostMeasureSpec(titleWidth), makeAtMostMeasureSpec(infoHeight))

        var textWidth = maxOf(titleView.measuredWidth, infoView.measuredWidth)
        textWidth += imageView.measuredWidth + imageSpacing.width

        // The height uses the hidden two-line title rather than titleView, so a one-line title
        // still leaves room for two lines; the image height is the minimum.
        var textHeight = measuringTitleView.measuredHeight + textSpacing.height + infoView.measuredHeight
        if (textHeight < imageView.measuredHeight) {
            textHeight = imageView.measuredHeight
        }

        val width = paddingLeft + textWidth + paddingRight
        val height = paddingTop + textHeight + paddingBottom

        setMeasuredDimension(fitSizeToMeasureSpec(width, widthMeasureSpec), fitSizeToMeasureSpec(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val imageSpacing = (context as SceneContext).metric.imageSpacing
        val textSpacing = (context as SceneContext).metric.textSpacing

        // Layout works in dp: a rect of the view's own size is shrunk by the padding, and each
        // child gets a frame built from that rect with its measured size converted to dp.
        val containerBounds = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )
        val containerInsets = DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom)
        )
        containerBounds.inset(containerInsets)

        val imageFrame = containerBounds.copy(DPSize(context.pxToDp(imageView.measuredWidth), context.pxToDp(imageView.measuredHeight)))
        imageView.layout(imageFrame)

        // Moving the origin right by the image width plus the gap puts both texts in the column
        // beside the image, matching the width subtracted in onMeasure.
        val textOffset = imageFrame.sizeWidth + imageSpacing.width
        containerBounds.originX += textOffset
        containerBounds.sizeWidth -= textOffset

        val titleFrame = containerBounds.copy(DPSize(context.pxToDp(titleView.measuredWidth), context.pxToDp(titleView.measuredHeight)))
        titleView.layout(titleFrame)

        val infoFrame = containerBounds.copy(DPSize(context.pxToDp(infoView.measuredWidth), context.pxToDp(infoView.measuredHeight)))
        // Mirrors onMeasure: the info line sits under the title plus textSpacing, or at the top
        // when the title is empty.
        if (titleFrame.sizeHeight > 0f) {
            infoFrame.originY += titleFrame.sizeHeight + textSpacing.height
        }
        infoView.layout(infoFrame)
    }

    /**
     * Returning false tells Android that this view does not scroll, so the pressed state of its
     * children is not delayed on its account.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    /**
     * Left inset for the row separator: the left padding plus the role image width and the image
     * gap, so the line starts under the text column. It uses roleImageSize rather than the
     * measured image, so it can be read before layout; top, right and bottom are zero.
     */
    val preferredSeparatorInsets: DPInsets get() {
        val imageSpacing = (context as SceneContext).metric.imageSpacing
        val imageWidth = context.pxToDp(context.roleImageSize).width
        val containerInsets = DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom)
        )
        return DPInsets(containerInsets.left + imageWidth + imageSpacing.width, 0f, 0f, 0f)
    }

    // Padding around the item and the gap between the image and the texts
    private val Metric.imageSpacing: DPSize
        get() = when (this) {
            // Width is used horizontally, for the gap between image and texts, and height
            // vertically, as read in onMeasure and onLayout.
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

    // Gap between the title and the info line
    private val Metric.textSpacing: DPSize
        get() = when (this) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }
}
