/*
 * Lays out a certificate caption: a role image pinned to the right edge and a multi-line headline
 * title filling the space to its left. Setting caption fills both children. onMeasure sizes the
 * title into the width left after the image and a metric-dependent gap. onLayout then places the
 * children in dp from their measured sizes, so it relies on a prior measure pass. A hidden
 * two-line text view sets a minimum content height, so a short title still reserves two headline
 * lines, and every size and gap depends on the SceneContext metric.
 */
package idpoint.impl_window.window.certificate.certificateview

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.roleImage
import idpoint.impl_window.common.helper.roleImageSize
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
import kotlin.math.max

internal class CertificateCaptionView(
    context: Context,
) : ViewGroup(context) {

    private val imageView: AppCompatImageView = AppCompatImageView(context).apply {
        setBitmapSizeAndFit(context.roleImageSize)
    }
    private val titleView: AppCompatTextView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.START.or(Gravity.TOP)
        isSingleLine = false
        setTextAppearance(android.R.style.TextAppearance_Material_Headline)
        setTextColor(context.textColor())
    }
    // Never added to the layout; only supplies the height of a two-line title.
    private val measuringTitleView: AppCompatTextView = AppCompatTextView(context).apply {
        setLines(2)
        setTextAppearance(android.R.style.TextAppearance_Material_Headline)
        val measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(measureSpec, measureSpec)
    }

    init {
        addView(imageView)
        addView(titleView)
        // The context must be a SceneContext or this cast throws; padding is 16×14 dp for NORMAL
        // and 22×20 dp for WIDE.
        setPadding(context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }))
    }

    var caption: RoleWithTitle? = null
        set(value) {
            // The field is stored first so the read of caption two lines down sees the new value;
            // a null caption clears both the image and the title.
            field = value
            imageView.setImageBitmap(value?.let { context.roleImage(it.role) })
            titleView.text = caption?.title
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec)

        val maxWidth = max(availableWidth - (paddingLeft + paddingRight), 0)
        val maxHeight = max(availableHeight - (paddingTop + paddingBottom), 0)

        // Gap between image and title; onLayout repeats the same values as paddingDP, so the two
        // must change together.
        val margin = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        })
        // The title may use only the width left after the image and the gap, e.g. 600 px of
        // content minus a 96 px image and a 24 px gap leaves it at most 480 px.
        titleView.measure(
            makeAtMostMeasureSpec(maxWidth - (imageView.measuredWidth + margin.width)),
            makeAtMostMeasureSpec(maxHeight)
        )

        val totalWidth = imageView.measuredWidth + margin.width + titleView.measuredWidth
        // Content height is the tallest of the two-line reserve, the image and the title: with
        // reserve 64, image 48 and title 96 it is 96, while a 30 px title gives 64.
        val totalHeight = max(measuringTitleView.measuredHeight, imageView.measuredHeight).let {
            if (it < titleView.measuredHeight) titleView.measuredHeight else it
        }

        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + totalWidth + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + totalHeight + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val paddingDP = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        // Works in dp: the view's own bounds minus padding give the content rectangle that both
        // children are placed in.
        val alignmentDP = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        alignmentDP.inset(DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom)
        ))

        val imageDP = alignmentDP.copy(DPSize(imageView.context.pxToDp(imageView.measuredWidth), imageView.context.pxToDp(imageView.measuredHeight)))
        val measuringTitleDP = DPSize(measuringTitleView.context.pxToDp(measuringTitleView.measuredWidth), measuringTitleView.context.pxToDp(measuringTitleView.measuredHeight))
        // The image is centred in this height, not the full content height, so it stays level with
        // the first two title lines when the title runs longer.
        val height = maxOf(measuringTitleDP.height, imageDP.sizeHeight)

        // Image goes to the right edge, centred within the two-line title height.
        imageDP.originX += alignmentDP.sizeWidth - imageDP.sizeWidth
        imageDP.originY += (height - imageDP.sizeHeight) / 2f
        imageView.layout(imageDP)

        // Shrinks the content rectangle to the part left of the image and gap, which is where the
        // title goes.
        alignmentDP.sizeWidth -= imageDP.sizeWidth + paddingDP.width

        val titleDP = alignmentDP.copy(DPSize(titleView.context.pxToDp(titleView.measuredWidth), titleView.context.pxToDp(titleView.measuredHeight)))
        // When the title is taller than the content the offset is negative, and the clamp below
        // pins the title to the top instead.
        titleDP.originY += (alignmentDP.sizeHeight - titleDP.sizeHeight) / 2f
        if (titleDP.originY < alignmentDP.originY) {
            titleDP.originY = alignmentDP.originY
        }
        titleView.layout(titleDP)
    }

    override fun shouldDelayChildPressedState(): Boolean = false
}
