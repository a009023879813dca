/*
 * Builds a card laid over a background view: an optional picture with a title beside it, info text
 * below them, and a label in the bottom-right corner. onMeasure works bottom-up. It measures the
 * label against the whole content area, then the picture in the height left above the label. The
 * title gets the width beside the picture, and the info gets the height below that row; the parts
 * are then summed with metric-dependent gaps. onLayout repeats the same order and the same padding
 * values, so the two methods must stay in step. The picture's bitmap depends on both the way and
 * the enabled state, and updatePicture runs when either changes.
 */
package idpoint.impl_window.common.view.authentication

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.AuthWay
import idpoint.impl_window.common.helper.authWayImage
import idpoint.impl_window.common.helper.authWayImageSize
import idpoint.impl_window.common.helper.statusTextColor
import idpoint.impl_window.common.widget.BackgroundView

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.setBitmapSizeAndFit
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

import kotlin.math.max

class AuthenticationWayView(context: Context) : ViewGroup(context) {

    private val backgroundView = BackgroundView(context)
    private val pictureView = AppCompatImageView(context).apply {
        setBitmapSizeAndFit(context.authWayImageSize)
    }
    private val titleView = AppCompatTextView(context).apply {
        gravity = Gravity.TOP or Gravity.CLIP_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Widget_Toolbar_Title)
        setTextColor(context.statusTextColor())
    }
    private val infoView = AppCompatTextView(context).apply {
        gravity = Gravity.TOP or Gravity.CLIP_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.statusTextColor())
    }
    private val labelView = AuthenticationWayLabel(context)

    init {
        addView(backgroundView)
        addView(pictureView)
        addView(titleView)
        addView(infoView)
        addView(labelView)
        // The picture stays hidden until a way is assigned, so measurement and layout skip its
        // column.
        pictureView.visibility = View.GONE
    }

    var way: AuthWay? = null
        set(value) {
            // Setting the same way again does nothing, so the bitmap is not reloaded.
            if (value == field) {
                return
            }

            field = value

            // This visibility decides whether onMeasure and onLayout reserve room for the picture.
            pictureView.visibility = if (value != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            updatePicture()
        }

    private fun updatePicture() {

        // The enabled state selects the colour variant of the way's image.
        val color: StatusColor = if (isEnabled) {
            StatusColor.DO
        } else {
            StatusColor.NONE
        }

        // A null way yields a null bitmap, which clears the image.
        val bitmap = way?.let { w ->
            context.authWayImage(w, color)
        }

        pictureView.setImageBitmap(bitmap)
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

    var label: String?
        get() = labelView.label
        set(value) {
            labelView.label = value
        }

    override fun setEnabled(enabled: Boolean) {
        // The change is checked before super.setEnabled, because isEnabled already holds the new
        // value afterwards.
        val changed = enabled != isEnabled
        super.setEnabled(enabled)
        // The background mirrors the enabled state of the card.
        backgroundView.isEnabled = enabled

        if (changed) {
            updatePicture()
        }
    }

    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val limitWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val limitHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        val sizeX = kotlin.math.max(limitWidth - (paddingLeft + paddingRight), 0)
        val sizeY = kotlin.math.max(limitHeight - (paddingTop + paddingBottom), 0)

        // collect data
        val ctx = context as SceneContext

        // Outer padding around all content. It must match the values used in onLayout.
        val contentPadding = when (ctx.metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }

        val contentPaddingPx = context.dpToPx(contentPadding)

        // Gap between the picture and the title, and between the title row and the info text.
        val containerPaddingSize = when (ctx.metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

        val containerPaddingSizePx = context.dpToPx(containerPaddingSize)

        // prepare limits

        val maxStatusSizeX = sizeX - contentPaddingPx.width * 2
        // Content padding is taken from both sides. At density 2, NORMAL gives 32px and 28px per
        // side, so a 600px-wide content area leaves 536px.
        val maxStatusSizeY = sizeY - contentPaddingPx.height * 2

        val maxLabelSizeX = maxStatusSizeX
        val maxLabelSizeY = maxStatusSizeY

        val maxLabelSizeXSpec = MeasureSpec.makeMeasureSpec(maxLabelSizeX, MeasureSpec.AT_MOST)
        val maxLabelSizeYSpec = MeasureSpec.makeMeasureSpec(maxLabelSizeY, MeasureSpec.AT_MOST)

        // measure label
        labelView.measure(maxLabelSizeXSpec, maxLabelSizeYSpec)

        // calculate max size

        val respectStatusSizeY = labelView.measuredHeight + contentPaddingPx.height

        // The picture is measured only when visible, using the full content width and the height
        // remaining above the label and its gap.
        val maxTitleSizeX = if (pictureView.visibility == View.VISIBLE) {

            pictureView.measure(maxLabelSizeXSpec, MeasureSpec.makeMeasureSpec(maxStatusSizeY - respectStatusSizeY, MeasureSpec.AT_MOST))

            // The width of the picture column including its gap. For example, 96px plus 24px
            // leaves the title 536 − 120 = 416px.
            val respectPictureSizeX = pictureView.measuredWidth + containerPaddingSizePx.width

            maxStatusSizeX - respectPictureSizeX
        } else {
            maxStatusSizeX
        }

        // The title's height limit is the content height less the label and its gap.
        val maxTitleSizeY = maxStatusSizeY - respectStatusSizeY

        val maxTitleSizeXSpec = MeasureSpec.makeMeasureSpec(maxTitleSizeX, MeasureSpec.AT_MOST)
        val maxTitleSizeYSpec = MeasureSpec.makeMeasureSpec(maxTitleSizeY, MeasureSpec.AT_MOST)

        // measure
        titleView.measure(maxTitleSizeXSpec, maxTitleSizeYSpec)

        // calculate respect size
        val statusRespectSizeX = titleView.measuredWidth + if (pictureView.visibility == View.VISIBLE) {
            pictureView.measuredWidth + containerPaddingSizePx.width
        } else {
            0
        }
        // The title row is as tall as the taller of the title and the picture.
        val statusRespectSizeY = titleView.measuredHeight.let { titleHeight ->
            if (pictureView.visibility == View.VISIBLE) {
                max(titleHeight, pictureView.measuredHeight)
            } else {
                titleHeight
            }
        }

        val maxInfoSizeX = maxStatusSizeX
        // Info may use the height left after the title row and one container gap.
        val maxInfoSizeY = maxTitleSizeY - (containerPaddingSizePx.height + statusRespectSizeY)

        val maxInfoSizeXSpec = MeasureSpec.makeMeasureSpec(maxInfoSizeX, MeasureSpec.AT_MOST)
        val maxInfoSizeYSpec = MeasureSpec.makeMeasureSpec(maxInfoSizeY, MeasureSpec.AT_MOST)

        // measure
        infoView.measure(maxInfoSizeXSpec, maxInfoSizeYSpec)

        // calculate status size
        val statusSizeX = max(statusRespectSizeX, infoView.measuredWidth)
        // The status block is as wide as the wider of the row and the info, and its heights stack
        // with one gap between them.
        val statusSizeY = statusRespectSizeY + containerPaddingSizePx.height + infoView.measuredHeight

        // calculate label size
        val labelSizeX = max(statusSizeX, labelView.measuredWidth)
        // The label sits below the status block, separated by one content-padding height.
        val labelSizeY = statusSizeY + (contentPaddingPx.height + labelView.measuredHeight)

        // define size
        val defineSizeX = labelSizeX + (contentPaddingPx.width * 2)
        // Content padding is added back on both sides to get the card's size before its own
        // padding.
        val defineSizeY = labelSizeY + (contentPaddingPx.height * 2)

        // define size with padding
        val boundSizeX = paddingLeft + defineSizeX + paddingRight
        val boundSizeY = paddingTop + defineSizeY + paddingBottom

        // fit size
        val finalSizeX = fitSizeToMeasureSpec(boundSizeX, widthMeasureSpec)
        val finalSizeY = fitSizeToMeasureSpec(boundSizeY, heightMeasureSpec)

        setMeasuredDimension(finalSizeX, finalSizeY)
    }

    /**
     * Layout uses dp and shrinks one bound in place. Each placement below takes what the previous
     * one leaves.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        val ctx = context

        // entire bound
        val authLayoutBoundWithPadding = DPRect(sizeWidth = ctx.pxToDp(width), sizeHeight = ctx.pxToDp(height))
        val authLayoutBoundPadding = DPInsets(ctx.pxToDp(paddingLeft), ctx.pxToDp(paddingTop), ctx.pxToDp(paddingRight), ctx.pxToDp(paddingBottom))
        authLayoutBoundWithPadding.inset(authLayoutBoundPadding)

        // background
        backgroundView.layout(authLayoutBoundWithPadding)

        // prepare offsets
        val contentPadding = when ((ctx as SceneContext).metric) {
            // These values must match those in onMeasure, or the children will not fit their
            // measured space.
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }

        val containerPadding = when (ctx.metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

        // apply padding
        authLayoutBoundWithPadding.inset(contentPadding)

        // place label at the bottom
        val labelPlacement = labelView.let {
            val labelNaturalSize = DPSize(ctx.pxToDp(it.measuredWidth), ctx.pxToDp(it.measuredHeight))
            authLayoutBoundWithPadding.copy(labelNaturalSize)
        }.apply {
            // Moves the label to the bottom-right corner of the content area.
            originX += authLayoutBoundWithPadding.sizeWidth - sizeWidth
            originY += authLayoutBoundWithPadding.sizeHeight - sizeHeight
        }

        labelView.layout(labelPlacement)

        // subtract height
        authLayoutBoundWithPadding.sizeHeight -= (labelPlacement.sizeHeight + contentPadding.height)

        // place picture
        val picturePlacement = pictureView.let {
            // By now the bound excludes the label and its gap. The picture takes its natural size
            // at the top-left corner.
            val pictureNaturalSize = DPSize(ctx.pxToDp(it.measuredWidth), ctx.pxToDp(it.measuredHeight))
            authLayoutBoundWithPadding.copy(pictureNaturalSize)
        }

        pictureView.layout(picturePlacement)

        // place title
        val titlePlacement = titleView.let {
            val titleNaturalSize = DPSize(ctx.pxToDp(it.measuredWidth), ctx.pxToDp(it.measuredHeight))
            authLayoutBoundWithPadding.copy(titleNaturalSize)
        }.apply {
            // The title starts after the picture and its gap, matching the width reserved in
            // onMeasure.
            if (pictureView.visibility == View.VISIBLE) {
                originX += picturePlacement.sizeWidth + containerPadding.width
            }
        }

        // place full title
        titleView.layout(titlePlacement)

        // The row height is the taller of the title and the visible picture, so the info starts
        // below both.
        var statusUsedHeight = titlePlacement.sizeHeight
        if ((pictureView.visibility == View.VISIBLE) && (statusUsedHeight < picturePlacement.sizeHeight)) {
            statusUsedHeight = picturePlacement.sizeHeight
        }

        // shift bound
        authLayoutBoundWithPadding.originY += statusUsedHeight + containerPadding.height
        // The bound is moved down past the title row and its gap, and shrunk by the same amount.
        authLayoutBoundWithPadding.sizeHeight -= (statusUsedHeight + containerPadding.height)

        // place full info
        val infoPlacement = infoView.let {
            // Info is placed at its natural size in the top-left corner of what remains.
            val infoNaturalSize = DPSize(ctx.pxToDp(it.measuredWidth), ctx.pxToDp(it.measuredHeight))
            authLayoutBoundWithPadding.copy(infoNaturalSize)
        }

        // full info
        infoView.layout(infoPlacement)
    }
}
