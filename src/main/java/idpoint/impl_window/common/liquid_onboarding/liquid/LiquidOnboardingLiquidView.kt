/*
 * Works out the pixel geometry of a "liquid" shadow inside the padded view bounds and passes it to
 * setLiquidOptions. Anchors give positions as fractions of those bounds, depths give the shape
 * sizes, and a nullable LiquidFlow offset picks the current state. Changing the anchor, depth or
 * flow, or a new layout, runs updateLiquidFlow again without animation. Animated setLiquidFlow
 * calls also build intermediate keyframes and a morph duration from the old and new flows.
 */
package idpoint.impl_window.common.liquid_onboarding.liquid

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.util.SizeF
import iit.trustx.common.InsetsF
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.inset
import kotlin.math.abs
import kotlin.math.sqrt

abstract class LiquidOnboardingLiquidView(context: Context) : LiquidOnboardingLiquidViewBase(context) {

  data class LiquidAnchor(
    val direct: PointF, // shadowCenter
    val reverse: PointF // hideCenter, disappearCenter, invisibleCenter
  )

  // Direct: [0; 1]; Reverse: [0; 1]
  var liquidAnchor = LiquidAnchor(
    direct = PointF(1.0f, 0.5f),
    reverse = PointF(0.0f, 0.5f)
  )
    set(value) {
      /**
       * Equal values return early, so reassigning the same anchor does not trigger a new
       * setLiquidOptions call.
       */
      if (field == value) return
      field = value

      updateLiquidFlow()
    }

  data class LiquidDepth(
    val direct: SizeF,
    val reverse: SizeF
  )

  // Direct: [<whole shadow width>, <shadow height>]; Reverse: [<shadow separation>, <shadow height>]
  var liquidDepth = LiquidDepth(
    direct = SizeF(44.0f, 44.0f),
    reverse = SizeF(44.0f, 44.0f)
  )
    set(value) {
      if (field == value) return
      field = value

      updateLiquidFlow()
    }

  data class LiquidFlow(
    val offset: SizeF = SizeF(0.0f, 0.0f),
    val reversed: Boolean = false
  )

  /**
   * Assigning this property is never animated and passes no completion; use setLiquidFlow for
   * either.
   */
  var liquidFlow: LiquidFlow?
    get() = liquidFlowField
    set(value) = setLiquidFlow(value, false)

  private var liquidFlowField: LiquidFlow? = null

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // The bounds depend on the view size and padding, so the geometry is rebuilt after every
    // layout pass.
    updateLiquidFlow()
  }

  fun setLiquidFlow(
    value: LiquidFlow?,
    animated: Boolean = false,
    completion: ((Boolean) -> Unit)? = null
  ) {
    // The previous flow is captured before it is overwritten, because the transition keyframes are
    // derived from both ends.
    val oldLiquidFlow = liquidFlowField
    liquidFlowField = value

    if (!animated) {
      updateLiquidFlow(completion)
      return
    }

    val bounds = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())
      .apply {
        inset(
          InsetsF(paddingLeft.toFloat(), paddingTop.toFloat(), paddingRight.toFloat(), paddingBottom.toFloat()))
      }

    val (transitionLiquidFlows, totalMorphTime) = getTransitionLiquidFlows(oldLiquidFlow, liquidFlowField, bounds, liquidAnchor, liquidDepth)
    val transitionLiquidOptions = transitionLiquidFlows
      .map { (liquidFlow, relativeTime) ->
        val liquidOptions = Companion.liquidOptions(liquidFlow, bounds, liquidAnchor, liquidDepth)
        return@map Pair(liquidOptions, relativeTime)
      }

    val liquidOptions = Companion.liquidOptions(liquidFlowField, bounds, liquidAnchor, liquidDepth)

    // The duration grows with the square root of the normalised travel and with view width, and is
    // clamped. For example, with a width of 500dp in pixels the coefficient is 0.5, and a travel
    // of 0.25 gives 0.5 × 0.5 = 0.25. A travel of 1 gives 0.5, which is clamped to 0.35.
    val targetMorphTime = context.dpToPxF(1000.0f) / 1.0f
    val morphTimeCoefficient = width / targetMorphTime
    val morphTime = (sqrt(totalMorphTime) * morphTimeCoefficient).coerceIn(0.15f, 0.35f)

    setLiquidOptions(liquidOptions, transitionLiquidOptions, morphTime, completion)
  }

  private fun updateLiquidFlow(completion: ((Boolean) -> Unit)? = null) {
    val bounds = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())
      .apply {
        inset(
          InsetsF(paddingLeft.toFloat(), paddingTop.toFloat(), paddingRight.toFloat(), paddingBottom.toFloat()))
      }

    val liquidOptions = Companion.liquidOptions(liquidFlowField, bounds, liquidAnchor, liquidDepth)
    setLiquidOptions(liquidOptions, completion = completion)
  }

  private companion object {

    fun liquidOptions(
      liquidFlow: LiquidFlow?,
      bounds: RectF,
      liquidAnchor: LiquidAnchor,
      liquidDepth: LiquidDepth
    ): LiquidOptions {
      // Fractions become pixels: with bounds left 0, width 300 and direct.x 1, anchorX is 300.
      val anchorX = bounds.left + bounds.width() * liquidAnchor.direct.x
      val anchorY = bounds.top + bounds.height() * liquidAnchor.direct.y
      val reverseAnchorX = bounds.left + bounds.width() * liquidAnchor.reverse.x
      val reverseAnchorY = bounds.top + bounds.height() * liquidAnchor.reverse.y

      // With no flow, the shape collapses to zero size on the right bounds edge at the direct
      // anchor's Y.
      if (liquidFlow == null) {
        return LiquidOptions(
          PointF(bounds.right, anchorY),
          SizeF(0.0f, 0.0f),
          false
        )
      }

      val offset = liquidFlow.offset

      return if (liquidFlow.reversed) {
        val shadowSeparation = liquidDepth.reverse.width
        val shadowHeight = liquidDepth.reverse.height
        val visibleX: Float
        val visibleWidth: Float
        // The visible width never exceeds the separation. With separation 44 and offset 30, the
        // shape sits at reverseAnchorX and is 30 wide. With offset 60 it is 44 wide and moves 16
        // to the right. The x position is then capped so the shape ends no further right than the
        // direct anchor.
        if (shadowSeparation < offset.width) {
          visibleX = reverseAnchorX + (offset.width - shadowSeparation)
          visibleWidth = shadowSeparation
        } else {
          visibleX = reverseAnchorX
          visibleWidth = offset.width
        }

        LiquidOptions(
          PointF(visibleX.coerceAtMost(anchorX - visibleWidth), reverseAnchorY + offset.height),
          SizeF(visibleWidth, shadowHeight),
          true
        )
      } else {
        val shadowWidth = liquidDepth.direct.width
        val shadowHeight = liquidDepth.direct.height
        // A positive offset enlarges both dimensions by offset.width (44 + 20 gives 64 × 64), and
        // the width is capped at the gap between the two anchors.
        val visibleWidth =
          if (offset.width > 0.0f)
            shadowWidth + offset.width
          else
            shadowWidth
        val visibleHeight =
          if (offset.width > 0.0f)
            shadowHeight + offset.width
          else
            shadowHeight
        val visibleCenterY = anchorY + offset.height

        LiquidOptions(
          PointF(anchorX, visibleCenterY),
          SizeF(visibleWidth.coerceAtMost(anchorX - reverseAnchorX), visibleHeight),
          false
        )
      }
    }

    fun getTransitionLiquidFlows(
      fromLiquidFlow: LiquidFlow?,
      toLiquidFlow: LiquidFlow?,
      bounds: RectF,
      liquidAnchor: LiquidAnchor,
      liquidDepth: LiquidDepth
    ): Pair<List<Pair<LiquidFlow, Float>>, Float> {
      // A missing end gives no keyframes and zero travel, so the morph time clamps to its 0.15
      // minimum.
      if (fromLiquidFlow == null)
        return Pair(emptyList(), 0.0f)

      if (toLiquidFlow == null)
        return Pair(emptyList(), 0.0f)

      val anchorX = bounds.left + bounds.width() * liquidAnchor.direct.x
      val reverseAnchorX = bounds.left + bounds.width() * liquidAnchor.reverse.x
      // This is the horizontal travel left between the anchors once the direct shadow width is
      // taken off.
      val width = anchorX - reverseAnchorX - liquidDepth.direct.width

      // A move from a direct flow to a reversed flow at rest is split into three keyframes: a
      // slide across, then two curved steps.
      if (!fromLiquidFlow.reversed && toLiquidFlow.reversed &&
        toLiquidFlow.offset.width == 0.0f &&
        toLiquidFlow.offset.height == 0.0f
      ) {
        val height = width - fromLiquidFlow.offset.width
        if (width <= 0.0f || height <= 0.0f)
          return Pair(emptyList(), 0.0f)

        val portion = height / width
        // For example, with width 200 and a from offset of 50, height is 150 and portion is 0.75.
        // That gives portions of about 150 / 6.93 ≈ 21.65 and a total of about 193.3, so the
        // keyframes fall at about 0.776, 0.888 and 1.0.
        val portions = height / (sqrt(portion) * 8.0f) // Controls the curve bend
        val totalHeight = height + (portions * 2.0f)

        // The reversed offset adds the Y gap between the anchors, so the shape keeps its vertical
        // pixel position after switching anchors.
        val reversedHeight =
          fromLiquidFlow.offset.height + (liquidAnchor.direct.y - liquidAnchor.reverse.y) * bounds.height()
        val directTime = height / totalHeight
        val portionTime = portions / totalHeight

        val transitionLiquidFlows = mutableListOf<Pair<LiquidFlow, Float>>()
        transitionLiquidFlows.add(Pair(LiquidFlow(SizeF(width, fromLiquidFlow.offset.height)), directTime))
        transitionLiquidFlows.add(
          Pair(
            LiquidFlow(
              offset = SizeF(portions, reversedHeight), true
            ), directTime + portionTime
          ))
        transitionLiquidFlows.add(
          Pair(
            LiquidFlow(
              offset = SizeF(0.0f, reversedHeight), true
            ), directTime + portionTime + portionTime
          ))

        // The total travel is normalised by the bounds width so it feeds the duration formula.
        return Pair(transitionLiquidFlows, totalHeight / bounds.width())
      }

      // In every other case there are no keyframes, and the travel is just the horizontal distance
      // between the two edge positions.
      val fromRightEdgeX =
        if (fromLiquidFlow.reversed)
          reverseAnchorX + fromLiquidFlow.offset.width
        else
          anchorX - fromLiquidFlow.offset.width
      val toRightEdgeX =
        if (toLiquidFlow.reversed)
          reverseAnchorX + toLiquidFlow.offset.width
        else
          anchorX - toLiquidFlow.offset.width

      val morphWidth = abs(toRightEdgeX - fromRightEdgeX)
      return Pair(emptyList(), morphWidth / bounds.width())
    }

  }

}
