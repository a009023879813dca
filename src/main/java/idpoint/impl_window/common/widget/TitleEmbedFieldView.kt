/*
 * A tappable row showing a background, a multi-line title, smaller secondary text beneath it and a
 * disclosure indicator at the right. The init block adds the four children and sets the view's own
 * padding from the scene metric. onMeasure subtracts all paddings, gaps and the indicator to get
 * the text space, measures title and then info, and adds everything back to get the row size.
 * onLayout repeats the same per-metric insets in dp to place the children. The context must be a
 * SceneContext, because measure, layout and init all cast it to read the metric.
 */
package idpoint.impl_window.common.widget

import idpoint.impl_window.common.helper.backgroundColor
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.disclosureIndicatorImage
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget_sheet.sheetFieldLayoutBoundsInsets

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
import iit.trustx.helper.setBitmapImageAndFit

import kotlin.math.max

class TitleEmbedFieldView(context: Context) : ViewGroup(context) {
  private val backgroundView = BackgroundView(context).apply {
    setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
    color = null
  }

  private val titleView = AppCompatTextView(context).apply {
    ellipsize = TextUtils.TruncateAt.END
    isSingleLine = false
    setTextAppearance(android.R.style.TextAppearance_Material_Medium)
    setTextColor(context.textColor())
  }

  private val infoView = AppCompatTextView(context).apply {
    ellipsize = TextUtils.TruncateAt.END
    isSingleLine = false
    setTextAppearance(android.R.style.TextAppearance_Material_Small)
    setTextColor(context.textColor(TextColor.SLAVE))
  }

  private val indicatorView = AppCompatImageView(context).apply {
    setBitmapImageAndFit(context.disclosureIndicatorImage())
  }

  init {
    addView(backgroundView)
    addView(titleView)
    addView(infoView)
    addView(indicatorView)
    isSoundEffectsEnabled = true

    val context = this.context
    // Horizontal view padding is the full bounds width on each side, and vertical padding is half
    // the bounds height on each side, because the height is halved before the insets are built.
    val bounds = ((context as SceneContext).metric).sheetFieldLayoutBoundsInsets
    bounds.height = bounds.height / 2
    val padding = DPInsets(
      left = bounds.width,
      top = bounds.height,
      right = bounds.width,
      bottom = bounds.height,
    )
    val padLeft = context.dpToPx(padding.left)
    val padTop = context.dpToPx(padding.top)
    val padRight = context.dpToPx(padding.right)
    val padBottom = context.dpToPx(padding.bottom)
    setPadding(padLeft, padTop, padRight, padBottom)
  }

  /**
   * Setting null leaves the TextView with empty text, so measure and layout then give the title no
   * space and no gap.
   */
  var title: String?
    get() {
      return titleView.text?.toString()
    }
    set(value) {
      titleView.text = value
    }

  var info: String?
    get() {
      return infoView.text?.toString()
    }
    set(value) {
      infoView.text = value
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    val heightSize = MeasureSpec.getSize(heightMeasureSpec)
    var width = widthSize
    var height = heightSize
    width -= paddingLeft + paddingRight
    height -= paddingTop + paddingBottom
    width = max(width, 0)
    height = max(height, 0)
    val context = this.context
    val contextMetric = (context as SceneContext).metric
    // These inner padding and gap values must stay equal to the ones onLayout insets by, or the
    // measured text would not fit the laid-out rect.
    val padding = when (contextMetric) {
      Metric.NORMAL -> DPSize(12f, 8f)
      Metric.WIDE -> DPSize(16f, 12f)
    }.let { context.dpToPx(it) };
    val gap = when (contextMetric) {
      Metric.NORMAL -> DPSize(4f, 2f)
      Metric.WIDE -> DPSize(8f, 3f)
    }.let { context.dpToPx(it) };
    // For example, with NORMAL and W px left after view padding, the text width is W minus 24 dp
    // of inner padding, minus the indicator width and another 12 dp, minus 8 dp of gaps. The
    // height loses 16 dp of padding and 4 dp of gaps.
    width -= padding.width + padding.width
    height -= padding.height + padding.height
    width -= indicatorView.measuredWidth + padding.width
    width -= gap.width + gap.width
    height -= gap.height + gap.height
    titleView.measure(
      makeAtMostMeasureSpec(width),
      makeAtMostMeasureSpec(height),
    )
    // Info is limited to the height left below the title and one gap, but only when the title has
    // visible text.
    if (titleView.text.isNotEmpty() && titleView.measuredHeight > 0) height -= titleView.measuredHeight + gap.height
    infoView.measure(
      makeAtMostMeasureSpec(width),
      makeAtMostMeasureSpec(height),
    )
    // This rebuilds the content size from what the children actually measured. Empty texts add
    // nothing, and the gap between title and info is added only when both are shown.
    var textHeight = 0
    var textWidth = 0
    if (titleView.text.isNotEmpty()) {
      textHeight += titleView.measuredHeight
      textWidth = max(textWidth, titleView.measuredWidth)
    }
    if (infoView.text.isNotEmpty()) {
      textHeight += infoView.measuredHeight
      textWidth = max(textWidth, infoView.measuredWidth)
    }
    if (titleView.text.isNotEmpty() && titleView.measuredHeight > 0 &&
      infoView.text.isNotEmpty() && infoView.measuredHeight > 0) textHeight += gap.height
    textWidth += gap.width + gap.width
    textHeight += gap.height + gap.height
    width = textWidth + padding.width + indicatorView.measuredWidth
    // The content is never shorter than the indicator.
    height = if (textHeight < indicatorView.measuredHeight) indicatorView.measuredHeight else textHeight
    width += padding.width + padding.width
    height += padding.height + padding.height
    // Minimum row height
    val minimalButtonHeight = when (contextMetric) {
      Metric.NORMAL -> 46f
      Metric.WIDE -> 54f
    }.let { context.dpToPx(it * 1.3333334f) }
    if (height < minimalButtonHeight) height = minimalButtonHeight
    width += paddingLeft + paddingRight
    height += paddingTop + paddingBottom
    width = fitSizeToMeasureSpec(width, widthMeasureSpec)
    height = fitSizeToMeasureSpec(height, heightMeasureSpec)
    setMeasuredDimension(width, height)
  }

  /**
   * Returning false shows a pressed state right away, because this row does not scroll.
   */
  override fun shouldDelayChildPressedState(): Boolean {
    return false
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    val context = this.context
    val rect = DPRect(
      originX = 0f,
      originY = 0f,
      sizeWidth = context.pxToDp(this.width),
      sizeHeight = context.pxToDp(this.height),
    )
    val padding = DPInsets(
      left = context.pxToDp(paddingLeft),
      top = context.pxToDp(paddingTop),
      right = context.pxToDp(paddingRight),
      bottom = context.pxToDp(paddingBottom),
    )
    // The background fills only the area inside the view padding, so the padding shows as an outer
    // margin.
    rect.inset(padding)
    backgroundView.layout(rect)

    rect.inset(
      when ((context as SceneContext).metric) {
        Metric.NORMAL -> DPSize(12f, 8f)
        Metric.WIDE -> DPSize(16f, 12f)
      }
    )

    val indicatorSize = DPSize(
      indicatorView.context.pxToDp(indicatorView.measuredWidth),
      indicatorView.context.pxToDp(indicatorView.measuredHeight),
    )

    // Indicator sits at the right edge, vertically centered
    val indicator = rect.copy(indicatorSize)
    indicator.originX += rect.sizeWidth - indicator.sizeWidth
    indicator.originY += (rect.sizeHeight - indicator.sizeHeight) / 2f
    indicatorView.layout(indicator)
    // This removes the indicator width plus one horizontal inner padding from the text area,
    // matching the subtraction in onMeasure.
    rect.sizeWidth -= indicator.sizeWidth + when (context.metric) {
      Metric.NORMAL -> DPSize(12f, 8f)
      Metric.WIDE -> DPSize(16f, 12f)
    }.width
    rect.inset(
      when (context.metric) {
        Metric.NORMAL -> DPSize(4f, 2f)
        Metric.WIDE -> DPSize(8f, 3f)
      }
    )

    // Empty text gets a zero size, so it takes no height in the stacked block below.
    val titleSize = if (titleView.text.isNotEmpty()) DPSize(
      titleView.context.pxToDp(titleView.measuredWidth),
      titleView.context.pxToDp(titleView.measuredHeight),
    ) else DPSize(0f, 0f)

    val titleRect = rect.copy(titleSize)

    val infoSize = if (infoView.text.isNotEmpty()) DPSize(
      infoView.context.pxToDp(infoView.measuredWidth),
      infoView.context.pxToDp(infoView.measuredHeight),
    ) else DPSize(0f, 0f)
    val infoRect = rect.copy(infoSize)
    var textHeight = titleRect.sizeHeight + infoRect.sizeHeight
    if (titleRect.sizeHeight > 0f && infoRect.sizeHeight > 0f) textHeight += when (context.metric) {
      Metric.NORMAL -> DPSize(4f, 2f)
      Metric.WIDE -> DPSize(8f, 3f)
    }.height
    // The title and info are stacked as one block centred vertically. For example, a 60 dp rect
    // with a 20 dp title, 16 dp info and a 2 dp gap gives a 38 dp block. The title then moves down
    // 11 dp and the info 33 dp, ending at 49 dp.
    titleRect.originY += (rect.sizeHeight - textHeight) / 2f
    infoRect.originY += (rect.sizeHeight + textHeight) / 2f - infoRect.sizeHeight

    titleView.layout(titleRect)
    infoView.layout(infoRect)
  }
}
