/*
 * Shows a support message whose inline link triggers sendReportHandler, or in its place a loading
 * indicator; setActive swaps which of the two is visible, and isActive reads the state back from
 * the indicator alone. Both children get the same at-most bounds in onMeasure, and onLayout
 * centres each one in the view. Padding and the width cap depend on the context's metric, so the
 * view must be built with a SceneContext or the cast throws ClassCastException.
 */
package idpoint.impl_window.window.support.support_view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.setupAppearance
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
import iit.trustx.helper.setHypertext
import iit.trustx.helper.setPadding
import iit.trustx.helper.toHypertext
import iit.trustx.view.LoadingIndicatorView
import kotlin.math.max

class SupportReportView constructor(context: Context) : ViewGroup(context) {

  private val textView = run {
    AppCompatTextView(context)
      .also { view ->
        view.gravity = Gravity.START
        view.ellipsize = TextUtils.TruncateAt.END
        view.setTextAppearance(android.R.style.TextAppearance_Material_Small)
        view.setTextColor(context.textColor(TextColor.SLAVE))
        view.setLinkTextColor(context.statusColor())
        // The trailing lambda reads sendReportHandler when it runs, not when the text is set, so a
        // handler assigned after construction is still used.
        view.setHypertext(
          T("Если у вас возникли вопросы, обратитесь в службу поддержки. Вы можете <a href=\"invalid_href\">отправить\u00a0отчет</a> об ошибке, чтобы нам было проще разобраться в проблеме.")
            .toHypertext(),
        ) {
          sendReportHandler?.invoke()
        }
      }
  }

  private val indicator = run {
    LoadingIndicatorView(context)
      .also { view ->
        view.setupAppearance()
      }
  }

  var sendReportHandler: (() -> Unit)? = null

  init {
    addView(textView)
    addView(indicator)
    // Starting invisible means isActive is false and the message is shown until setActive(true) is
    // called.
    indicator.visibility = INVISIBLE

    val padding = when ((context as SceneContext).metric) {
      Metric.NORMAL -> DPSize(16f, 14f)
      Metric.WIDE -> DPSize(22f, 20f)
    }
    setPadding(context.dpToPx(padding))
  }

  val isActive: Boolean
    get() = indicator.visibility != INVISIBLE

  /**
   * Returning false means a child's pressed state is not delayed, so the link can show press
   * feedback at once.
   */
  override fun shouldDelayChildPressedState() = false

  //Interactions
  fun setActive(value: Boolean) {
    indicator.visibility = if (value) VISIBLE else INVISIBLE
    // Visibility is INVISIBLE rather than GONE, so both children are still measured and laid out
    // and the view keeps its size when the state flips.
    textView.visibility = if (value) INVISIBLE else VISIBLE
  }

  override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int,
  ) {
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    val heightSize = MeasureSpec.getSize(heightMeasureSpec)
    val textViewMaxWidth = context.dpToPx(
      when ((context as SceneContext).metric) {
        Metric.NORMAL -> 320f
        Metric.WIDE -> 370f
      },
    )
    // The width left after padding is clamped at 0 and capped by the metric limit. Example: 1000px
    // wide, 96px of horizontal padding and a 960px cap gives min(904, 960) = 904.
    val calculatedTextViewMaxWidth = max(
      widthSize
        .minus(paddingLeft + paddingRight),
      0,
    )
      .coerceAtMost(textViewMaxWidth)
    // Height has no cap; it is clamped at 0 only for the case where padding exceeds the given
    // size.
    val calculatedTextViewMaxHeight = max(
      heightSize
        .minus(paddingTop + paddingBottom),
      0,
    )
    textView.measure(
      makeAtMostMeasureSpec(calculatedTextViewMaxWidth),
      makeAtMostMeasureSpec(calculatedTextViewMaxHeight),
    )
    indicator.measure(
      makeAtMostMeasureSpec(calculatedTextViewMaxWidth),
      makeAtMostMeasureSpec(calculatedTextViewMaxHeight),
    )
    // Using the taller child keeps the height the same whichever child is visible.
    val contentHeight = max(textView.measuredHeight, indicator.measuredHeight)
    // Width comes from the capped width, not the text's measured width, so short text does not
    // make the view narrower.
    setMeasuredDimension(
      fitSizeToMeasureSpec(
        paddingLeft + calculatedTextViewMaxWidth + paddingRight,
        widthMeasureSpec,
      ),
      fitSizeToMeasureSpec(
        paddingTop + contentHeight + paddingBottom,
        heightMeasureSpec,
      ),
    )
  }

  override fun onLayout(
    changed: Boolean,
    l: Int,
    t: Int,
    r: Int,
    b: Int,
  ) {
    val viewWindow = DPRect(
      sizeWidth = context.pxToDp(width),
      sizeHeight = context.pxToDp(height),
    )
    viewWindow.inset(
      DPInsets(
        context.pxToDp(paddingLeft),
        context.pxToDp(paddingTop),
        context.pxToDp(paddingRight),
        context.pxToDp(paddingBottom),
      ),
    )
    textView.run {
      val size = DPSize(
        context.pxToDp(measuredWidth),
        context.pxToDp(measuredHeight),
      )
      viewWindow.copy(size)
        .let { frame ->
          frame.originX += (viewWindow.sizeWidth - frame.sizeWidth) / 2
          frame.originY += (viewWindow.sizeHeight - frame.sizeHeight) / 2
          layout(frame)
        }
    }
    indicator.run {
      val size = DPSize(
        context.pxToDp(measuredWidth),
        context.pxToDp(measuredHeight),
      )
      viewWindow.copy(size)
        .let { frame ->
          frame.originX += (viewWindow.sizeWidth - frame.sizeWidth) / 2
          // The indicator is centred by the same rule as the text, so the two overlap and each
          // fills the same spot when shown.
          frame.originY += (viewWindow.sizeHeight - frame.sizeHeight) / 2
          layout(frame)
        }
    }
  }
}
