/*
 * Draws a horizontal row of outlined circular dots for plain onboarding scenes and fills the dot
 * at the selected index. Setting numberOfDots rebuilds the child DotView list. Setting selectedDot
 * toggles isSelected on the children, which makes each dot switch its paint style and redraw.
 * Sizes come from the scene's Metric in dp: onMeasure sums the dots and gaps, and onLayout places
 * each dot from left to right and centers it vertically. The context must be a SceneContext, or
 * the casts throw.
 */
package idpoint.impl_window.common.plain_onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup

import idpoint.impl_window.common.common.SceneContext

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

import kotlin.math.roundToInt

/**
 * A [ViewGroup] that displays a row of dots, one of which may be selected, in plain onboarding scenes.
 */
@SuppressLint("ViewConstructor")
internal class PlainOnboardingDotsView(context: Context) : ViewGroup(context) {
  /**
   * The number of dots to display.
   */
  var numberOfDots: Int
    get() = views.size
    set(value) {
      // Returning early when the count is unchanged keeps the current selection. Any other value,
      // including zero, discards every dot and clears the selection.
      if (views.size == value) return

      views.forEach {
        removeView(it)
      }

      // The selection is cleared while the field still holds the old list, so deselecting indexes
      // a dot that exists; after reassignment, the old index could exceed the new size.
      selectedDot = null

      val views = ArrayList<DotView>(10)

      for (index in 0 until value) {
        val view = DotView(context)
        // Each dot is measured unconstrained at once, so it reports its padded minimum size.
        view.measure(
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        addView(view)
        views.add(view)
      }

      this.views = views
    }

  /**
   * The index of the currently selected dot. May be `null` if no dot is selected.
   */
  var selectedDot: Int? = null
    set(value) {
      if (value == field) return

      field?.let {
        // Changing isSelected refreshes the dot's drawable state, which reaches
        // DotView.drawableStateChanged and switches its fill.
        views[it].isSelected = false
      }

      field = value

      // The index must lie in 0 until numberOfDots; an out-of-range value throws from the list
      // lookup.
      value?.let {
        views[it].isSelected = true
      }
    }

  private var views = emptyList<DotView>()

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val metric = (context as SceneContext).metric
    val dotSize = getLayoutDotSize(metric)
    val dotSpacing = getLayoutDotSpacing(metric)

    // The width is n dots plus n−1 gaps in dp, converted to pixels and rounded. With
    // Metric.NORMAL, size and gap are both 46/6 ≈ 7.67 dp, so 3 dots give 3 × 15.33 − 7.67 ≈ 38.33
    // dp.
    val contentWidth = context.dpToPxF(
      if (views.isNotEmpty()) {
        (dotSize + dotSpacing) * views.size - dotSpacing
      } else {
        0f
      }
    ).roundToInt()

    val contentHeight = context.dpToPxF(dotSize).roundToInt()

    val resultWidth = paddingLeft + contentWidth + paddingRight
    val resultHeight = paddingTop + contentHeight + paddingBottom

    setMeasuredDimension(
      iit.trustx.helper.fitSizeToMeasureSpec(
        resultWidth,
        widthMeasureSpec
      ),
      iit.trustx.helper.fitSizeToMeasureSpec(
        resultHeight,
        heightMeasureSpec
      )
    )
  }

  override fun shouldDelayChildPressedState(): Boolean = false

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // Layout works in dp: the view bounds, shrunk by the padding, form the content area, and the
    // first dot starts at its top-left corner.
    val contentRect = DPRect(
      sizeWidth = context.pxToDp(width),
      sizeHeight = context.pxToDp(height)
    )
    contentRect.inset(
      DPInsets(
        context.pxToDp(paddingLeft),
        context.pxToDp(paddingTop),
        context.pxToDp(paddingRight),
        context.pxToDp(paddingBottom)
      )
    )

    val dotSize = getLayoutDotSize((context as SceneContext).metric)
    val dotSpacing = getLayoutDotSpacing((context as SceneContext).metric)

    val childRect = contentRect.copy(
      sizeWidth = dotSize,
      sizeHeight = dotSize
    )

    // Center the dots vertically within the content area.
    childRect.originY += (contentRect.sizeHeight - childRect.sizeHeight) / 2

    views.forEach {
      it.layout(childRect)
      // Dots are packed from the left edge of the content area rather than centered horizontally;
      // each step advances one dot plus one gap.
      childRect.originX += dotSize + dotSpacing
    }
  }

  /**
   * A child [View] used as a single dot view.
   */
  private class DotView(context: Context) : View(context) {
    /**
     * A 1-pixel stroke in the onboarding text color draws the outline, and drawableStateChanged
     * chooses whether the dot is also filled.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      strokeWidth = 1f
      color = context.plainOnboardingTextColor
    }

    init {
      // The minimum size is the dot size in whole pixels, which onMeasure adds to the padding.
      val size = context.getLayoutDotSize()
      minimumWidth = size
      minimumHeight = size
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
      val widthResult = paddingLeft + minimumWidth + paddingRight
      val heightResult = paddingTop + minimumHeight + paddingBottom

      setMeasuredDimension(
        iit.trustx.helper.fitSizeToMeasureSpec(
          widthResult,
          widthMeasureSpec
        ),
        iit.trustx.helper.fitSizeToMeasureSpec(
          heightResult,
          heightMeasureSpec
        )
      )
    }

    override fun onDraw(canvas: Canvas) {
      super.onDraw(canvas)

      val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
      // Insetting by 1 px keeps the centered stroke inside the view bounds, so the edge of the
      // oval is not clipped.
      rect.inset(1f, 1f)
      canvas.drawOval(rect, paint)
    }

    override fun drawableStateChanged() {
      super.drawableStateChanged()

      // Selected dots are filled and the others are only outlined; invalidate then redraws the dot
      // with the new style.
      paint.style = if (isSelected) {
        Paint.Style.FILL_AND_STROKE
      } else {
        Paint.Style.STROKE
      }

      invalidate()
    }
  }
}
