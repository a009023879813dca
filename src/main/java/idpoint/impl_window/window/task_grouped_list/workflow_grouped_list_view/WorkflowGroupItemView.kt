/*
 * Lays out one list row for a workflow group: a status picture on the left, a two-line title, an
 * optional single-line contractor label and a single-line info line. Setting isActive or status
 * refreshes the picture, and isActive also switches the title and contractor between bold and
 * normal weight. onMeasure sizes the text column from the width left after the picture and the
 * metric padding. onLayout works in dp, putting info at the bottom, contractor at the top, the
 * title centred between them and the picture centred on the title. All spacing depends on the
 * SceneContext metric, so any other context fails the casts with ClassCastException.
 */
package idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Size
import android.util.SizeF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.getTaskStatusImage
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.helper.TaskStatus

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

class WorkflowGroupItemView(context: Context) : ViewGroup(context) {

    /**
     * A repeated value is ignored. A change fetches the active or inactive variant of the status
     * image and reapplies the font weight.
     */
    var isActive = false
        set(value) {
            if (value == field) return
            field = value
            updateStatusImage()
            updateTitleAppearance()
        }

    var status: TaskStatus? = null
        set(value) {
            if (field == value) return
            field = value
            // Only the picture depends on status. Because updateStatusImage maps a null status to
            // a null bitmap, a null status clears the picture.
            updateStatusImage()
        }

    private fun updateStatusImage() {
        val bitmap = status?.let { context.getTaskStatusImage(it, isActive) }
        pictureView.setImageBitmap(bitmap)
    }

    private fun updateTitleAppearance() {
        val style = if (isActive) Typeface.BOLD else Typeface.NORMAL
        titleView.setTypeface(null, style)
        contractorView.setTypeface(null, style)
    }

    private val pictureView: AppCompatImageView
    private val titleView: AppCompatTextView
    private val infoView: AppCompatTextView
    private val contractorView: AppCompatTextView

    var title: String?
        set(value) {
            titleView.text = value
        }
        get() {
            return titleView.text?.toString()
        }

    var info: String?
        set(value) {
            infoView.text = value
        }
        get() = infoView.text?.toString()

    /** Contractor label; hidden when null. */
    var contractor: String?
        set(value) {
            contractorView.visibility = if (null == value) GONE else VISIBLE
            contractorView.text = value
        }
        get() {
            // Visibility decides the result, so a hidden label reads back as null.
            if (VISIBLE != contractorView.visibility) return null
            return contractorView.text?.toString()
        }

    val preferredSeparatorInsets: DPInsets
        get() {
            // padding-left + spacing + image-width + spacing
            val spacing: Size = context.dpToPx(
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> DPSize(16f, 14f)
                    Metric.WIDE -> DPSize(22f, 20f)
                }
            )
            // This is the left inset for a row separator, so it lines up with the start of the
            // text. For example, at density 1 with paddingLeft 0, NORMAL spacing of 16 px and a
            // picture measured at 46 px, the sum is 16+46+16 = 78 px, or 78 dp.
            val width = paddingLeft + spacing.width + pictureView.measuredWidth + spacing.width
            val widthDp = context.pxToDp(width)
            return DPInsets(widthDp, 0f, 0f, 0f)
        }

    init {
        pictureView = AppCompatImageView(context).apply {
            val layoutDp = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }
            val layoutPx = context.dpToPxF(layoutDp)
            // The bitmap size is half the layout size, converted to px: 23 dp for NORMAL and 27 dp
            // for WIDE.
            val radius = layoutPx / 2
            setBitmapSizeAndFit(SizeF(radius, radius))
        }
        titleView = AppCompatTextView(context).apply {
            setLines(2)
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.TOP
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.textColor())
        }
        infoView = AppCompatTextView(context).apply {
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.TOP
            setTextAppearance(android.R.style.TextAppearance_Material_Small)
            setTextColor(context.textColor(TextColor.SLAVE))
        }
        contractorView = AppCompatTextView(context).apply {
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.TOP
            setTextAppearance(android.R.style.TextAppearance_Material_Small)
            setTextColor(context.textColor())
        }
        addView(pictureView)
        addView(contractorView)
        addView(titleView)
        addView(infoView)
        // The contractor stays hidden until a non-null value is set. The call below applies the
        // normal weight, because isActive starts false.
        contractorView.visibility = GONE
        updateTitleAppearance()
    }

    /**
     * The row does not scroll, so children show their pressed state at once rather than after the
     * tap delay.
     */
    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(measureSpecWidth: Int, measureSpecHeight: Int) {
        val width = MeasureSpec.getSize(measureSpecWidth)
        val height = MeasureSpec.getSize(measureSpecHeight)

        val actualWidth = width.minus(paddingLeft.plus(paddingRight))
        val actualHeight = height.minus(paddingTop.plus(paddingBottom))

        val padding: Size = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
        )
        val margin: Size = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(4f, 2f)
                Metric.WIDE -> DPSize(8f, 3f)
            }
        )

        // The text column loses three metric paddings (left, after the picture and right) plus the
        // picture width. For example, with NORMAL at density 1, 300 px of content and a 46 px
        // picture, it gets 300-48-46 = 206 px.
        val textWidth = actualWidth
            .minus(padding.width)
            .minus(pictureView.measuredWidth)
            .minus(padding.width)
            .minus(padding.width)

        // This is the vertical budget after the top and bottom padding. After each line is
        // measured, its height and margin are subtracted, so info and contractor only get what
        // remains.
        var textHeight = actualHeight
            .minus(padding.height)
            .minus(padding.height)

        titleView.measure(
            makeAtMostMeasureSpec(textWidth),
            makeAtMostMeasureSpec(textHeight),
        )
        textHeight -= titleView.measuredHeight.plus(margin.height)
        infoView.measure(
            makeAtMostMeasureSpec(textWidth),
            makeAtMostMeasureSpec(textHeight),
        )
        textHeight -= infoView.measuredHeight.plus(margin.height)
        contractorView.measure(
            makeAtMostMeasureSpec(textWidth),
            makeAtMostMeasureSpec(textHeight),
        )

        // The wrap size uses the widest text line and the stacked heights, and counts the
        // contractor only when it is visible. For example, a title of 40, a margin of 2 and info
        // of 20 give 62, and a visible 20 px contractor adds 22 to make 84.
        var textWidth2 = titleView.measuredWidth.coerceAtLeast(infoView.measuredWidth)
        var textHeight2 = titleView.measuredHeight.plus(margin.height).plus(infoView.measuredHeight)
        if (VISIBLE == contractorView.visibility) {
            if (textWidth2 < contractorView.measuredWidth) {
                textWidth2 = contractorView.measuredWidth
            }
            textHeight2 += contractorView.measuredHeight.plus(margin.height)
        }

        val wrapWidth = textWidth2
            .plus(padding.width)
            .plus(pictureView.measuredWidth)
            .plus(padding.width)
            .plus(padding.width)
        val wrapHeight = textHeight2
            .plus(padding.height)
            .plus(padding.height)

        val wrapWidthPadding = wrapWidth.plus(paddingLeft).plus(paddingRight)
        val wrapHeightPadding = wrapHeight.plus(paddingTop).plus(paddingBottom)

        // The wrap size, including the view's own padding, is reconciled with each incoming spec
        // through fitSizeToMeasureSpec.
        setMeasuredDimension(
            fitSizeToMeasureSpec(wrapWidthPadding, measureSpecWidth),
            fitSizeToMeasureSpec(wrapHeightPadding, measureSpecHeight)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout runs on DPRect values in dp and places children with the layout(DPRect) helper.
        val widthDp = context.pxToDp(width)
        val heightDp = context.pxToDp(height)
        val content = DPRect(0f, 0f, widthDp, heightDp)

        // fit to padding
        content.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom),
            )
        )
        // These are the same padding and margin as in onMeasure, but in dp. Both places must
        // change together, or lines may overlap or be clipped.
        val padding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        val margin = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }

        // Layout picture
        content.inset(padding)
        // The picture takes the content's top-left corner for now. Its Y position is set at the
        // end, once the title's position is known.
        val pictureRect = content.copy(
            DPSize(context.pxToDp(pictureView.measuredWidth), context.pxToDp(pictureView.measuredHeight))
        )
        // The text area starts after the picture width plus one horizontal padding.
        val pictureOffset = pictureRect.sizeWidth + padding.width
        content.originX += pictureOffset
        content.sizeWidth -= pictureOffset
        // Layout info
        content.copy(
            DPSize(context.pxToDp(infoView.measuredWidth), context.pxToDp(infoView.measuredHeight))
        ).apply {
            // Info is aligned to the bottom of the remaining area, which then shrinks from below
            // by the info height plus the margin.
            originY += content.sizeHeight - sizeHeight
            infoView.layout(this)
            content.sizeHeight -= this.sizeHeight + margin.height
        }
        // Layout contractor
        content.copy(
            DPSize(context.pxToDp(contractorView.measuredWidth), context.pxToDp(contractorView.measuredHeight))
        ).apply {
            // The contractor is laid out at the top even when it is GONE, but it only takes space
            // when visible.
            contractorView.layout(this)
            if (VISIBLE == contractorView.visibility) {
                content.originY += this.sizeHeight + margin.height
                content.sizeHeight -= this.sizeHeight + margin.height
            }
        }
        // Layout title
        val titleRect = content.copy(
            DPSize(context.pxToDp(titleView.measuredWidth), context.pxToDp(titleView.measuredHeight))
        ).apply {
            // The title is centred vertically in the space left between the contractor and the
            // info.
            originY += (content.sizeHeight - sizeHeight) / 2
            titleView.layout(this)
        }

        // Center picture vertically on the title
        pictureRect.originY = titleRect.originY + titleRect.sizeHeight / 2 - pictureRect.sizeHeight / 2
        // For example, a title at Y 30 with height 40 has its centre at 50, so a picture 46 high
        // starts at Y 27.
        pictureView.layout(pictureRect)
    }
}
