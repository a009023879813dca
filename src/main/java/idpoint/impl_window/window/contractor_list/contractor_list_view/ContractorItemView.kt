/*
 * Lays out one contractor row: a wrapping headline title, an optional small info text and a status
 * label. The status label sits at the bottom, the title at the top, and the info is centred
 * between them. Insets and spacing depend on the scene metric, and onMeasure and onLayout each
 * derive them with identical tables, onMeasure in px and onLayout in dp. onMeasure sizes the
 * status label first, then the title, then the info, each against the height left over after the
 * earlier ones. The context is cast to SceneContext in both passes and in
 * preferredSeparatorInsets.
 */
package idpoint.impl_window.window.contractor_list.contractor_list_view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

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

class ContractorItemView(context: Context) : ViewGroup(context) {

    /**
     * Only the left edge is set, to the same horizontal content inset used for layout (12dp
     * normal, 16dp wide), so a separator starts where the text starts.
     */
    val preferredSeparatorInsets: DPInsets
        get() {
            val sceneContext = context as SceneContext
            val insetSize = when (sceneContext.metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
            return DPInsets(
                    insetSize.width,
                    0f,
                    0f,
                    0f)
        }

    private val statusView: ContractorStatusLabel
    private val titleView: AppCompatTextView
    private val infoView: AppCompatTextView

    /**
     * Returning false shows pressed state on children at once instead of postponing it the way
     * scrolling containers do.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    var info: String?
        get() = infoView.text?.toString()
        set(value) {
            infoView.text = value
        }

    /**
     * A null status clears the label title and falls back to Sticker.READY, so the label never
     * holds a null sticker.
     */
    var status: StickerWithTitle? = null
        set(status) {
            field = status
            statusView.title = status?.title
            statusView.sticker = status?.sticker ?: Sticker.READY
        }

    init {

        // Multi-line with end ellipsizing, so a long title can wrap within the height it is
        // measured against.
        titleView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.TOP or Gravity.START
            isSingleLine = false
            setTextAppearance(android.R.style.TextAppearance_Material_Headline)
        }

        infoView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.TOP or Gravity.START
            isSingleLine = false
            setTextAppearance(android.R.style.TextAppearance_Material_Small)
        }

        statusView = ContractorStatusLabel(context)

        addView(titleView)
        addView(infoView)
        addView(statusView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        val availableWidth = maxWidth - (this.paddingLeft + this.paddingRight)
        val availableHeight = maxHeight - (this.paddingTop + this.paddingBottom)
        val sceneContext = context as SceneContext
        // The px insets here must stay equal to the dp insetSize in onLayout, or the measured size
        // and the placed children will disagree.
        val insets = context.dpToPx(when (sceneContext.metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        })
        val spacing = context.dpToPx(when (sceneContext.metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        })
        // Each child gets the width minus the horizontal inset on both sides; for example, 360px
        // wide with no padding on a NORMAL metric at density 1 gives 360 - 24 = 336.
        var statusSpace = availableWidth - (insets.width + insets.width)
        var contentHeight = availableHeight - (insets.height + insets.height)
        val subviewWidthMeasureSpec = makeAtMostMeasureSpec(statusSpace)
        val subviewHeightMeasureSpec = makeAtMostMeasureSpec(contentHeight)
        statusView.measure(subviewWidthMeasureSpec, subviewHeightMeasureSpec)

        // Title view

        contentHeight -= statusView.measuredHeight + spacing.height

        // contentHeight has already lost the status height and one spacing, so the title is
        // bounded by what remains below the status label's share.
        statusSpace = availableWidth - (insets.width + insets.width)

        val subviewWidthMeasureSpec2 = makeAtMostMeasureSpec(statusSpace)
        val subviewHeightMeasureSpec2: Int = makeAtMostMeasureSpec(contentHeight)
        titleView.measure(subviewWidthMeasureSpec2, subviewHeightMeasureSpec2)

        // Info view

        contentHeight -= titleView.measuredHeight + spacing.height

        // contentHeight is now further reduced by the title height and another spacing, leaving
        // the info only the leftover band.
        statusSpace = availableWidth - (insets.width + insets.width)

        val subviewWidthMeasureSpec3 = makeAtMostMeasureSpec(statusSpace)
        val subviewHeightMeasureSpec3: Int = makeAtMostMeasureSpec(contentHeight)
        infoView.measure(subviewWidthMeasureSpec3, subviewHeightMeasureSpec3)

        // Content size

        var contentWidth = Math.max(titleView.measuredWidth, infoView.measuredWidth)
        // Width is the widest of the three children, so neither text is clipped by the status
        // label's width or the reverse.
        if (contentWidth < statusView.measuredWidth) {
            contentWidth = statusView.measuredWidth
        }

        // For example, a 40px title, 20px status and 8px spacing give 68. The info adds its height
        // plus one more spacing only when it has text.
        contentHeight = titleView.measuredHeight + spacing.height + statusView.measuredHeight
        // An empty info view can still report a non-zero line height, so its text is checked as
        // well.
        if (infoView.measuredHeight > 0 && !infoView.text.isNullOrEmpty()) {
            contentHeight += infoView.measuredHeight + spacing.height
        }

        contentWidth += insets.width + insets.width
        contentHeight += insets.height + insets.height

        val measuredWidth = paddingLeft + contentWidth + paddingRight
        val measuredHeight = paddingTop + contentHeight + paddingBottom

        val w = fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec)
        val h = fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val context = context
        // Layout works in dp. The rect starts as the view's full size and is then shrunk by the
        // padding and the metric insets.
        val rect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        val insets = DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom))
        rect.inset(insets)

        val sceneContext = context as SceneContext
        val insetSize = when (sceneContext.metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        val spacing = when (sceneContext.metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        rect.inset(insetSize)
        run {
            val dim = DPSize(
                    statusView.context.pxToDp(statusView.measuredWidth),
                    statusView.context.pxToDp(statusView.measuredHeight))
            val statusViewRect = rect.copy(dim)
            // Pushes the status label to the bottom of the inset rect; with rect height 100 and
            // status 20 its origin moves down 80.
            statusViewRect.originY += rect.sizeHeight - statusViewRect.sizeHeight
            statusView.layout(statusViewRect)

            // The status band and one spacing are removed from the bottom, so later children stay
            // above the label.
            rect.sizeHeight -= statusViewRect.sizeHeight + spacing.height
        }

        run {
            val dim = DPSize(
                    titleView.context.pxToDp(titleView.measuredWidth),
                    titleView.context.pxToDp(titleView.measuredHeight))
            val statusViewRect = rect.copy(dim)

            titleView.layout(statusViewRect)

            // The title stays at the top. The rect then starts below it plus spacing, leaving only
            // the band between title and status.
            rect.originY += statusViewRect.sizeHeight + spacing.height
            rect.sizeHeight -= statusViewRect.sizeHeight + spacing.height
        }

        run {
            val dim = DPSize(
                    infoView.context.pxToDp(infoView.measuredWidth),
                    infoView.context.pxToDp(infoView.measuredHeight))
            val statusViewRect = rect.copy(dim)
            // Centres the info in that band; a 30dp band and 14dp info give an 8dp offset.
            statusViewRect.originY += (rect.sizeHeight - statusViewRect.sizeHeight) / 2

            infoView.layout(statusViewRect)
        }

    }
}
