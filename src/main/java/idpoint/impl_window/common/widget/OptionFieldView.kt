/*
 * Lays out an option icon on the left and a wrapping, end-ellipsized title to its right, each
 * vertically centred inside padding picked from the scene's metric. The icon's bitmap size is
 * fixed at construction to half the metric's base size. onMeasure sizes the title in the width
 * left after the icon and a horizontal gap, and onLayout repeats that arithmetic in dp to place
 * both children. Every metric lookup casts the context to SceneContext, so the view must be
 * created with one. preferredSeparatorInsets derives a left inset that lines a separator up with
 * the title.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.SizeF
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.OptionIcon
import idpoint.impl_window.common.helper.getOptionImage
import idpoint.impl_window.common.helper.textColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapSizeAndFit
import iit.trustx.helper.setPadding

class OptionFieldView(context: Context) : ViewGroup(context) {

    private val imageView = AppCompatImageView(context)
    private val titleView = AppCompatTextView(context)

    init {
        // The icon is drawn at half of the metric-dependent base size.
        imageView.setBitmapSizeAndFit(
            (context.dpToPxF(
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                }
            ) / 2).let { SizeF(it, it) }
        )

        titleView.apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.TOP
            isSingleLine = false

            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.textColor())
        }

        addView(imageView)
        addView(titleView)

        // The padding comes from the same metric table that onMeasure, onLayout and
        // preferredSeparatorInsets use for the icon-to-title gap, so those methods must stay in
        // step with this one.
        when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }.let {
            setPadding(context.dpToPx(it))
        }
    }

    /**
     * The equality check skips reloading the bitmap when the same option is set again, and a null
     * option clears the image.
     */
    var option: OptionIcon? = null
        set(option) {
            if (field == option) {
                return
            }

            field = option
            imageView.setImageBitmap(
                option?.let { context.getOptionImage(it) }
            )
        }

    var title: String?
        get() = titleView.text?.toString()
        set(title) {
            titleView.text = title
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom

        // The width of this size is the horizontal gap between the icon and the title.
        val sizePaddingPx = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }.let { context.dpToPx(it) }

        // The title may take at most the content width minus the icon and the gap. For example, a
        // content width of 252px, a 46px icon and a 24px gap leave at most 182px, in which the
        // title wraps or ellipsizes.
        titleView.measure(
            /* widthMeasureSpec  = */ makeAtMostMeasureSpec(contentWidth - (imageView.measuredWidth + sizePaddingPx.width)),
            /* heightMeasureSpec = */ makeAtMostMeasureSpec(contentHeight),
        )

        var contentMeasuredWidth =
            imageView.measuredWidth + sizePaddingPx.width + titleView.measuredWidth
        var contentMeasuredHeight = titleView.measuredHeight

        // The content height is the taller of the title and the icon.
        if (contentMeasuredHeight < imageView.measuredHeight) {
            contentMeasuredHeight = imageView.measuredHeight
        }

        contentMeasuredWidth += paddingLeft + paddingRight
        contentMeasuredHeight += paddingTop + paddingBottom

        // The padded content size goes through fitSizeToMeasureSpec against the spec the parent
        // gave.
        setMeasuredDimension(
            /* measuredWidth  = */ fitSizeToMeasureSpec(
                size = contentMeasuredWidth,
                measureSpec = widthMeasureSpec,
            ),
            /* measuredHeight = */ fitSizeToMeasureSpec(
                size = contentMeasuredHeight,
                measureSpec = heightMeasureSpec,
            ),
        )
    }

    /**
     * Layout runs in dp. It starts from the full view size, insets it by the padding and then
     * places the children inside that rect.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val sizePaddingDp = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

        val contentRectDp = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height),
        )

        contentRectDp.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom),
            ),
        )

        val imageRectDp = contentRectDp.copy(
            DPSize(
                width = imageView.context.pxToDp(imageView.measuredWidth),
                height = imageView.context.pxToDp(imageView.measuredHeight),
            ),
        )

        // The icon is centred vertically. For example, in a 40dp content height a 23dp icon moves
        // down by 8.5dp.
        imageRectDp.originY += (contentRectDp.sizeHeight - imageRectDp.sizeHeight) / 2f

        imageView.layout(imageRectDp)

        // The remaining rect shifts right past the icon and the gap. With NORMAL, the title starts
        // 23 + 12 = 35dp after the content's left edge.
        val imageWidthWithPaddingDp = imageRectDp.sizeWidth + sizePaddingDp.width
        contentRectDp.originX += imageWidthWithPaddingDp
        contentRectDp.sizeWidth -= imageWidthWithPaddingDp

        val titleRectDp = contentRectDp.copy(
            DPSize(
                width = titleView.context.pxToDp(titleView.measuredWidth),
                height = titleView.context.pxToDp(titleView.measuredHeight),
            ),
        )

        // The title is centred vertically in the same way as the icon.
        titleRectDp.originY += (contentRectDp.sizeHeight - titleRectDp.sizeHeight) / 2f

        titleView.layout(titleRectDp)
    }

    /**
     * Returning false means presses on the children show at once rather than being delayed as in
     * scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    /**
     * Only the left inset is non-zero. It is the left padding plus the icon width plus the gap, so
     * with NORMAL and a 12dp left padding it is 12 + 23 + 12 = 47dp.
     */
    val preferredSeparatorInsets: DPInsets
        get() {
            val sizePaddingDp = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }

            // The icon width is recomputed from the metric table, not read from the image view's
            // measured width.
            val sizeImageViewWidthDp = (context.dpToPxF(
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                }
            ) / 2).let { context.pxToDp(SizeF(it, it)) }

            val paddingLeftDp = context.pxToDp(paddingLeft)
            val paddingTopDp = context.pxToDp(paddingTop)
            val paddingRightDp = context.pxToDp(paddingRight)
            val paddingBottomDp = context.pxToDp(paddingBottom)

            val paddingDp =
                DPInsets(paddingLeftDp, paddingTopDp, paddingRightDp, paddingBottomDp)

            val left = paddingDp.left + sizeImageViewWidthDp.width + sizePaddingDp.width
            val top = 0f
            val right = 0f
            val bottom = 0f

            return DPInsets(
                left = left,
                top = top,
                right = right,
                bottom = bottom,
            )
        }
}
